/*
 * Holds a washing machine's settings and commands as a flat set of String fields, one per option
 * such as wash program, temperature, speed, appointment and lock. Each field is public and also
 * has a plain getter and setter, so assigning directly or through the setter has the same effect.
 * Nothing converts, validates or links the values, and every field is null until assigned.
 */
package com.galdarix.ubot.bean;

/**
 * Does not implement Serializable, unlike most beans in this package, so Java object serialization
 * of an instance throws NotSerializableException.
 */
public class Drum3Bean {
	
	/**
	 * 预约开关
	 */
	public String appointment;
	/**
	 * 预约时间
	 */
	public String appointmentTime;
	/**
	 * 超洗净
	 */
	public String chaoxijing;
	/**
	 * 自动加注开关
	 */
	public String detergentAutoClose;
	/**
	 * 自动加注开关
	 */
	public String detergentAutoOpen;
	/**
	 * 烘干
	 */
	public String dry;
	/**
	 * 防皱浸泡
	 */
	public String fangzhoujinpao;
	/**
	 * 高水位
	 */
	public String gaoshuiwei;
	/**
	 * 加速洗
	 */
	public String jiasuxi;
	/**
	 * 节能洗
	 */
	public String jienengxi;
	/**
	 * 静水洗开关
	 */
	public String jingshuixiClose;
	/**
	 * 静水洗开关
	 */
	public String jingshuixiOpen;
	/**
	 * jipaoxi, like the other uncommented fields here, is an opaque String that the class only
	 * stores and returns.
	 */
	public String jipaoxi;
	/**
	 * 锁止
	 */
	public String lock;
	/**
	 * 总时间
	 */
	public String mainTime;
	public String mianyutang;
	/**
	 * 漂洗次数
	 */
	public String piaoxicishu;
	/**
	 * 自动取物开关
	 */
	public String quwuClose;
	/**
	 * 自动取物开关
	 */
	public String quwuOpen;
	/**
	 * 智慧洗
	 */
	public String smartWash;
	/**
	 * 自动加注开关
	 */
	public String softenerAutoClose;
	/**
	 * 自动加注开关
	 */
	public String softenerAutoOpen;
	/**
	 * 转速
	 */
	public String speed;
	/**
	 * 温度
	 */
	public String tem;
	/**
	 * 特色种类
	 */
	public String tezizhonglei;
	/**
	 * 脱水时间
	 */
	public String tuoshuiTime;
	/**
	 * 解锁
	 */
	public String unlock;
	/**
	 * wanjufulizi, wazifulizi, yiwufulizi and yundongxiefulizi share a naming pattern but are
	 * independent fields; setting one leaves the others untouched.
	 */
	public String wanjufulizi;
	/**
	 * 洗涤程式
	 */
	public String wash;
	public String wazifulizi;
	/**
	 * 消毒开关
	 */
	public String xiaoduClose;
	/**
	 * 消毒开关
	 */
	public String xiaoduOpen;
	/**
	 * 夜间洗
	 */
	public String yejianxi;
	/**
	 * 衣物重量
	 */
	public String yiwuZhongliang;
	public String yiwufulizi;
	public String yundongxiefulizi;
	/**
	 * 脏污度
	 */
	public String zangwudu;
	
	
	/**
	 * Getters return the stored reference directly, so any field never set returns null, including
	 * numeric-looking ones such as mainTime and appointmentTime.
	 */
	public String getAppointment() {
		return appointment;
	}
	public String getAppointmentTime() {
		return appointmentTime;
	}
	public String getChaoxijing() {
		return chaoxijing;
	}
	/**
	 * Each switch with Open and Close variants keeps two separate strings; nothing here stops both
	 * from being set at once, so callers decide which one applies.
	 */
	public String getDetergentAutoClose() {
		return detergentAutoClose;
	}
	public String getDetergentAutoOpen() {
		return detergentAutoOpen;
	}
	public String getDry() {
		return dry;
	}
	public String getFangzhoujinpao() {
		return fangzhoujinpao;
	}
	public String getGaoshuiwei() {
		return gaoshuiwei;
	}
	public String getJiasuxi() {
		return jiasuxi;
	}
	public String getJienengxi() {
		return jienengxi;
	}
	public String getJingshuixiClose() {
		return jingshuixiClose;
	}
	public String getJingshuixiOpen() {
		return jingshuixiOpen;
	}
	public String getJipaoxi() {
		return jipaoxi;
	}
	public String getLock() {
		return lock;
	}
	/**
	 * mainTime is text, so arithmetic on it needs a parse by the caller, and a non-numeric value
	 * only fails at that parse.
	 */
	public String getMainTime() {
		return mainTime;
	}
	public String getMianyutang() {
		return mianyutang;
	}
	/**
	 * piaoxicishu is also stored as text, so a count of 2 is held as "2".
	 */
	public String getPiaoxicishu() {
		return piaoxicishu;
	}
	public String getQuwuClose() {
		return quwuClose;
	}
	public String getQuwuOpen() {
		return quwuOpen;
	}
	public String getSmartWash() {
		return smartWash;
	}
	public String getSoftenerAutoClose() {
		return softenerAutoClose;
	}
	public String getSoftenerAutoOpen() {
		return softenerAutoOpen;
	}
	public String getSpeed() {
		return speed;
	}
	public String getTem() {
		return tem;
	}
	public String getTezizhonglei() {
		return tezizhonglei;
	}
	public String getTuoshuiTime() {
		return tuoshuiTime;
	}
	public String getUnlock() {
		return unlock;
	}
	public String getWanjufulizi() {
		return wanjufulizi;
	}
	public String getWash() {
		return wash;
	}
	public String getWazifulizi() {
		return wazifulizi;
	}
	public String getXiaoduClose() {
		return xiaoduClose;
	}
	public String getXiaoduOpen() {
		return xiaoduOpen;
	}
	public String getYejianxi() {
		return yejianxi;
	}
	public String getYiwuZhongliang() {
		return yiwuZhongliang;
	}
	public String getYiwufulizi() {
		return yiwufulizi;
	}
	public String getYundongxiefulizi() {
		return yundongxiefulizi;
	}
	public String getZangwudu() {
		return zangwudu;
	}
	/**
	 * Setters assign without copying or checking, so passing null clears the field and any string,
	 * including an empty one, is accepted.
	 */
	public void setAppointment(String appointment) {
		this.appointment = appointment;
	}
	/**
	 * appointmentTime is independent of appointment; setting a time does not switch the
	 * appointment field on.
	 */
	public void setAppointmentTime(String appointmentTime) {
		this.appointmentTime = appointmentTime;
	}
	public void setChaoxijing(String chaoxijing) {
		this.chaoxijing = chaoxijing;
	}
	public void setDetergentAutoClose(String detergentAutoClose) {
		this.detergentAutoClose = detergentAutoClose;
	}
	public void setDetergentAutoOpen(String detergentAutoOpen) {
		this.detergentAutoOpen = detergentAutoOpen;
	}
	public void setDry(String dry) {
		this.dry = dry;
	}
	public void setFangzhoujinpao(String fangzhoujinpao) {
		this.fangzhoujinpao = fangzhoujinpao;
	}
	public void setGaoshuiwei(String gaoshuiwei) {
		this.gaoshuiwei = gaoshuiwei;
	}
	public void setJiasuxi(String jiasuxi) {
		this.jiasuxi = jiasuxi;
	}
	public void setJienengxi(String jienengxi) {
		this.jienengxi = jienengxi;
	}
	public void setJingshuixiClose(String jingshuixiClose) {
		this.jingshuixiClose = jingshuixiClose;
	}
	public void setJingshuixiOpen(String jingshuixiOpen) {
		this.jingshuixiOpen = jingshuixiOpen;
	}
	public void setJipaoxi(String jipaoxi) {
		this.jipaoxi = jipaoxi;
	}
	/**
	 * lock and unlock are separate fields rather than one state, so both may hold values at the
	 * same time.
	 */
	public void setLock(String lock) {
		this.lock = lock;
	}
	public void setMainTime(String mainTime) {
		this.mainTime = mainTime;
	}
	public void setMianyutang(String mianyutang) {
		this.mianyutang = mianyutang;
	}
	public void setPiaoxicishu(String piaoxicishu) {
		this.piaoxicishu = piaoxicishu;
	}
	public void setQuwuClose(String quwuClose) {
		this.quwuClose = quwuClose;
	}
	public void setQuwuOpen(String quwuOpen) {
		this.quwuOpen = quwuOpen;
	}
	public void setSmartWash(String smartWash) {
		this.smartWash = smartWash;
	}
	public void setSoftenerAutoClose(String softenerAutoClose) {
		this.softenerAutoClose = softenerAutoClose;
	}
	public void setSoftenerAutoOpen(String softenerAutoOpen) {
		this.softenerAutoOpen = softenerAutoOpen;
	}
	public void setSpeed(String speed) {
		this.speed = speed;
	}
	/**
	 * Because the fields are public, writing the tem field directly and calling setTem give the
	 * same result; the accessors follow the JavaBeans pattern, so getTem maps to a property named
	 * tem.
	 */
	public void setTem(String tem) {
		this.tem = tem;
	}
	public void setTezizhonglei(String tezizhonglei) {
		this.tezizhonglei = tezizhonglei;
	}
	public void setTuoshuiTime(String tuoshuiTime) {
		this.tuoshuiTime = tuoshuiTime;
	}
	public void setUnlock(String unlock) {
		this.unlock = unlock;
	}
	public void setWanjufulizi(String wanjufulizi) {
		this.wanjufulizi = wanjufulizi;
	}
	public void setWash(String wash) {
		this.wash = wash;
	}
	public void setWazifulizi(String wazifulizi) {
		this.wazifulizi = wazifulizi;
	}
	public void setXiaoduClose(String xiaoduClose) {
		this.xiaoduClose = xiaoduClose;
	}
	public void setXiaoduOpen(String xiaoduOpen) {
		this.xiaoduOpen = xiaoduOpen;
	}
	public void setYejianxi(String yejianxi) {
		this.yejianxi = yejianxi;
	}
	public void setYiwuZhongliang(String yiwuZhongliang) {
		this.yiwuZhongliang = yiwuZhongliang;
	}
	public void setYiwufulizi(String yiwufulizi) {
		this.yiwufulizi = yiwufulizi;
	}
	public void setYundongxiefulizi(String yundongxiefulizi) {
		this.yundongxiefulizi = yundongxiefulizi;
	}
	public void setZangwudu(String zangwudu) {
		this.zangwudu = zangwudu;
	}
	
	
	
	
}
