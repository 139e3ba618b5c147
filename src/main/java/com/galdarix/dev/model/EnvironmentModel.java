package com.galdarix.dev.model;

/**
 * The server environment chosen in the developer tools.
 */
public class EnvironmentModel {

    public enum UEnvironment {PRODUCTION, DEVELOP, PRE_PRODUCTION}

    private final UEnvironment environment;

    public EnvironmentModel(UEnvironment environment) {
        this.environment = environment;
    }

    public UEnvironment getEnvironment() {
        return environment;
    }
}
