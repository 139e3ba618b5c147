/*
 * Describes one recorded detection clip: text, thumbnail, start and end times as numbers and as
 * QNSTimeDay values, a display time string and a type. The event constructor fills every field
 * except img from a QNSAvEvent.
 */
package com.galdarix.ubot.camera.assistant;

import com.galdarix.ubot.camera.p2p.QNSAvEvent;
import com.galdarix.ubot.camera.p2p.QNSTimeDay;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AssistantVideoBean implements Serializable {
    private String content;//视频中文内容
    private String img;//视频的图片缩略图
    /**
     * formatTime treats this value as seconds, so the constructor expects the event's UTC start in
     * seconds, not milliseconds.
     */
    private long startTime;//开始时间
    private long endTime;//结束时间
    private String time;//时间
    private QNSTimeDay stStartTime;
    private QNSTimeDay stEndTime;
    private String type;//视频类型

    /**
     * Multiplies by 1000 because Date takes milliseconds. The result is formatted as HH:mm:ss in
     * the device's default time zone; for example, 3661 gives 01:01:01 when that zone is UTC.
     */
    private String formatTime(long t){
        Date date = new Date(t*1000);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        return sdf.format(date);
    }


    public String getContent() {
        return content;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getImg() {
        return img;
    }

    public QNSTimeDay getStEndTime() {
        return stEndTime;
    }

    public QNSTimeDay getStStartTime() {
        return stStartTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setStEndTime(QNSTimeDay stEndTime) {
        this.stEndTime = stEndTime;
    }

    public void setStStartTime(QNSTimeDay stStartTime) {
        this.stStartTime = stStartTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }

    public AssistantVideoBean() {
    }

    /**
     * Copies both time forms from the event and derives the display time from the UTC start only.
     * Content and type are fixed strings, and img stays null.
     */
    public AssistantVideoBean(QNSAvEvent event){
        setContent("监控区域有异常");
        setTime(formatTime(event.getUtcStartTime()));
        setStartTime(event.getUtcStartTime());
        setEndTime(event.getUtcEndTime());
        setStStartTime(event.getStStartTime());
        setStEndTime(event.getStEndTime());
        setType("sd");
    }
}
