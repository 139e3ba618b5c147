package com.galdarix.dev.contract;

import com.galdarix.dev.model.EnvironmentModel;
import com.galdarix.dev.model.LogcatModel;

import java.io.File;

/**
 * What the developer tools tell the app.
 */
public interface IDev {

    /** A log switch was changed. */
    interface ILogCat {
        void logcatSwitch(LogcatModel data);
    }

    /** Another server environment was chosen. */
    interface IEnvironment {
        void environmentSelect(EnvironmentModel data);
    }

    /** A log file is written and ready to upload. */
    interface ILogComplete {
        void logcatUpload(File logFile);
    }
}
