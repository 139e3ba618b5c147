package com.galdarix.ubot.ui.yodar.beans.body;

/**
 * 悠达命令（IFTTT 条件/动作里 "cmd" 属性保存的 JSON）：call 为 player.play / channel.open / channel.close，
 * arg 带歌曲 id、名称、来源、播放地址，meta 里带歌手
 */
public class YodarIFTTTBean {

    private String call;
    private Arg arg;

    public String getCall() {
        return call;
    }

    public Arg getArg() {
        return arg;
    }

    public static class Arg {

        private String id;
        private String name;
        private Meta meta;
        private int source;
        private String url;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /** The singer sits in arg.meta.artist (see YodarDevice.getPlayMusicCmd). */
        public String getArtist() {
            return meta != null ? meta.artist : null;
        }

        public int getSource() {
            return source;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class Meta {

        private String artist;
    }
}
