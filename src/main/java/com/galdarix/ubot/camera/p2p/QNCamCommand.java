package com.galdarix.ubot.camera.p2p;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 描述：qncam 命令
 */
public class QNCamCommand {

    /**
     * Command Type 定义
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface COMMAND_TYPE {

    }


    /**
     * 视频模式 定义
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface VIDEO_MODE{

    }

    /**
     *  视频质量 定义
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface VIDEO_QUALITY{

    }

    /**
     * 摄像头云台控制方向命令
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PTZ_COMMAND{

    }

    /**
     *  存储类型  定义
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface STORAGE_TYPE{

    }

    /**
     * 存储索引 定义
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface STORAGE_INDEX{

    }

    /**
     * IRCUT 模式  定义
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface IRCUT_MODE{

    }

    /**
     * 提示音模式 定义
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PROMPT_TONE_MODE{

    }

    /**
     * 状态灯模式 定义
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface STATUS_LED_MODE{

    }

    /**
     * 隐私模式设置 定义
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PRIVATE_MODE{

    }

    /**
     * 声音探测设置 定义
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SOUND_DETECT{

    }

    /**
     * 警报 设置 定义
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ALARM{

    }

    /**
     * 白光灯设置 定义
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface WHITE_LIGHT{

    }

    /**
     * 存储质量设置 定义
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface STORAGE_QUALITY{

    }

    /**
     * 夜视模式设置 定义
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface NIGHT_VISION{

    }

    /**
     * EVENT_TYPE 事件类型
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface EVENT_TYPE{

    }

    /**
     * 录像控制命令
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PLAY_CONTROL_COMMAND{

    }

    /**
     * 录像播放速度
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PLAY_CONTROL_SPEED_ENUM{

    }
}
