package community.haier.com.base;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
