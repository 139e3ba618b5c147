/*
 * Holds shared constants for the appliance module: cloud endpoint URLs, device type ids, device
 * attribute names and a data directory path. Static helpers classify a type id. Gateway ids are
 * matched exactly against a fixed two-entry list. Household appliances are recognised by the
 * prefix 101c12 or 111c12. The backup infrared air-conditioner id is mapped onto the main one. The
 * helpers only read these constants and keep no other state, so they can be called from any
 * thread.
 */
package com.galdarix.ubot.utils;

/**
 * Every member is static, so callers use the class name and never need an instance.
 */
public class ApplianceDefineUtil {
	/*用于存放家电模块定义的常量
	 */
	public static final String SCENE_UPLOAD_URL = "http://cloud.vendor.example:8160/zigbeegw/SceneUpload.do";
	/**
	 * The scene, IFTTT and smart-lock URLs come in upload/download pairs; each pair must be
	 * changed together when an endpoint moves.
	 */
	public static final String SCENE_DOWNLOAD_URL = "http://cloud.vendor.example:8160/zigbeegw/SceneDownload.do";
	
	public static final String Message_DOWNLOAD_URL = "http://cloud.vendor.example:8160/wifilock/MessageDownload.do";
	/**
	 * Ends with the query key fileName=, so a caller appends the picture's file name straight
	 * after it.
	 */
	public static final String MessagePic_DOWNLOAD_URL = "http://cloud.vendor.example:8160/wifilock/DownloadPicture.do?fileName=";
	
	
	/**
	 * Same upload/download pairing as the scene URLs, for IFTTT rules.
	 */
	public static final String IFTTT_UPLOAD_URL = "http://cloud.vendor.example:8160/zigbeegw/IFTTTUpload.do";
	public static final String IFTTT_DOWNLOAD_URL = "http://cloud.vendor.example:8160/zigbeegw/IFTTTDownload.do";
	
	/**
	 * Also ends with fileName=, so the config file name is appended directly; the download partner
	 * takes no such suffix.
	 */
	public static final String SMARTLOCK_UPLOAD_URL = "http://cloud.vendor.example:8150/wifilock/ConfigFileUpload.do?fileName=";
	public static final String SMARTLOCK_DOWNLOAD_URL = "http://cloud.vendor.example:8150/wifilock/ConfigFileDownload.do";
	/**
	 * Type ids are compared as whole strings by equals or list lookup, so a single changed
	 * character makes a device unknown. Ids starting with 201c80 fail the appliance prefix test
	 * below.
	 */
	public static final String strid_smartlock = "201c80c70c50031c1102e4b10d06924de1158d66e6e5b852931d670f6c0b1740";//智能门锁
	public static final String strid_multifunctionsensor = "201c80c70c50031c1108b84fa0067affee50e428d006f7868c53cd039f64b940";//多功能传感器
	public static final String strid_oldlock = "201c80c70c50031c110243654c23ce5c32be4acd74966ad2a384617b1082ef40";//懒人锁
	public static final String strid_camera = "201c80c70c50031c12011049ddde6cc982ed9ef23b06a6e6ce7dbe2e5a0ee340";//camera
	/**
	 * Starts with 201c12, not 101c12 or 111c12, so isApplianceTypeId returns false for it.
	 */
	public static final String strid_curtain = "201c120024000810140200000000000000000000000000000000000000000040";//窗帘
	public static final String strid_infraredAir = "201c80c70c50031c3001c6e3aa93c379256f3d884f3f11389ddbde6b6a5b0440";//红外空调
	/**
	 * getMappedTypeId turns this id into strid_infraredAir, so both share one set of scene
	 * properties.
	 */
	public static final String strid_infraredAir_beiyong = "201c80c70c50031c02126cb9f7ebae00f3bed107da22945bc94f4ae0092f5340";//红外空调
	public static final String strid_infrared_TV = "201c80c70c50031c3001cad2a79fabd121cc50ea9103f51add02e01bf3559640";//智能电视(红外)
	public static final String strid_infrared_Projector = "201c80c70c50031c30017e861408da20ae9edb9971f1423ce023c674c5fff140";//红外投影仪
	public static final String strid_infrared_DVD = "201c80c70c50031c30017e861408dad1a08aa76ad427ab7d101e267a7dc10c40";//红外DVD
	public static final String strid_infrared_sound = "201c80c70c50031c30017e861408da39e4795ba3e1f9fb11a8c37b6d45146e40";//音响(红外)
	public static final String strid_jack = "201c80c70c50031c1406b84fa0067ac5ff987b14c0847c38debb6083950a6140";//插座
	/**
	 * A different value from strid_smartlock, so equality checks treat the two locks as separate
	 * types.
	 */
	public static final String strid_haier_smartlock = "201c80c70c50031c30011e2df845340a147d494938276616dd698549bc9cdc40";//智能门锁
	public static final String strid_projector = "201c80c70c50031c0f069d5cfaf7b25276b494e7166eb1405aaa77ed1da41040";//投影仪
	public static final String strid_screen = "201c80c70c50031c0f07cad2a79fab62031c72294e42166393c322cbd08bdb40";//幕布
	public static final String strid_sixtyscene = "201c80c70c50031c30019591a5e8d49c5169b61e57a495993ef6803adbbf9d40";//6路开关情景面板
	/**
	 * Same value as strid_keypress below; a type check cannot tell the two apart.
	 */
	public static final String strid_twentyscene = "201c80c70c50031c141160717145f6a10601949d20dbf63338eaa0aa2bfbb540";//20路开关情景面板
	public static final String strid_transferDevice = "201c80c70c50031c3001238c12002b30debd59c7c39fcfeca74d46572ec3b140";//中继器
	public static final String strid_keypress= "201c80c70c50031c141160717145f6a10601949d20dbf63338eaa0aa2bfbb540";//键压
	public static final String strid_waterlogging = "201c80c70c50031c1106b84fa0067aecdb57dbdc043e9b011caf885b1cea6240";//漏水探测器
	public static final String strid_smokedetector = "201c80c70c50031c1105b84fa0067afe39d1a929c296b1729c1156595c25c140";//烟感探测器
	public static final String strid_doorsensor = "201c80c70c50031c1103b84fa0067a1155271e0b874578e018c99e69beac0840";//智能门磁
	/**
	 * Same value as strid_air_box further down.
	 */
	public static final String strid_airbox = "101c120024000810140d00118003940000000000000000000000000000000000";  //airbox
	/**
	 * The four air-cleaner ids differ, but each starts with 111c12, so all count as appliances.
	 */
	public static final String strid_aircleaner = "111c12002400081021010000005a4e4b32303134303931313031000000000000";//空气净化器
	public static final String strid_air_cleaner = "111c120024000810210100118999960000000000000000000000000000000000";//空气净化器
	public static final String strid_aircleanerKJZA01510A = "111c120024000810210105400002530000000000000000000000000000000000";//空气净化器KJZA01510A
	public static final String strid_aircleanerKJZC01510 = "111c120024000810210105400002750000000000000000000000000000000000";//空气净化器KJZC01510
	public static final String strid_aircube = "111c120024000810330200118999990000000000000000000000000000000000";		//空气魔方
	public static final String strid_quanknow = "101c120024000810140d05400000160000000000000000000000000000000000";//拳可推
	public static final String strid_lgnitionstove = "111c1200240008101d0102208006020000000000000000000000000000000000";//点火炉
	/**
	 * strid_hood on the next line holds the identical value.
	 */
	public static final String strid_rangehood = "111c120024000810090302318001030000000000000000000000000000000000";//抽油烟机
	public static final String strid_hood = "111c120024000810090302318001030000000000000000000000000000000000";//抽油烟机
	public static final String strid_disiftcab = "111c1200240008100b0402440000660000000000000000000000000000000000";//洗碗机
	public static final String strid_sterilizer = "111c1200240008100b0102440001070000000000000000000000000000000000";//消订柜
	public static final String strid_bake = "101c1200240008101e0502908000420000000000000000000000000000000000";//新版烤箱
	/**
	 * Equal to the first entry of the gateway list, so isGateway returns true for it.
	 */
	public static final String strid_netgateid = "201c80c70c50031c30016338eff60612c017784250f04d6567c64cfd5f14b540";
	public static final String strid_solarwater = "101c1200240008101f0100418002570000000000000000000000000000000000";//太阳能热水器
	public static final String strid_micro_coolwine = "111c120024000810080300718000674200000000000000000000000000000000";//微定酒柜
	public static final String strid_drink_cabinet = "111c120024000810080200718001030000000000000071800101000000000000";//饮料柜
	public static final String strid_drink_cabinet2 = "101c120024000810080200718000610000000000000000000000000000000000";//饮料柜2
	public static final String strid_central_airconditioning = "201c80c70c50031c031394b0a91a0d4254222ef0e7f420f80ee1404ff0b57140";//中央空调
	public static final String strid_air_box = "101c120024000810140d00118003940000000000000000000000000000000000";  //airbox
	public static final String strid_net_sound = "201c80c70c50031c0f03791e81fede98f3fe2183c1a58e3a7db043a21fa2b240";//组合音响
	public static final String strid_washmachine = "111c12002400081005010021800083410000fc00000000000000000000000000";  //洗衣机
	public static final String strid_washmachine_beiyong = "101c12002400081005010021800067000000eb00000000000000000000000000";  //洗衣机
	public static final String strid_washmachine_double = "111c120024000810050100218000880000000000000000000000000000000000";  //洗衣机
	/**
	 * strid_netgateid1 holds the same value; despite its name it is not in the gateway list, so
	 * isGateway is false and isApplianceTypeId is true for it.
	 */
	public static final String strid_ubot = "111c120024000810a10100000000000000000000000000000000000000000000"; //Ubot
	public static final String strid_netgateid1 = "111c120024000810a10100000000000000000000000000000000000000000000"; //Ubot
	public static final String strid_air_monitoring = "201c80c70c50031c2901379ea002fd4407cca9d566360130f9daf8387483bf40";
	public static final String strid_gasvalve = "201c80c70c50031c110177e6b76efe191c949dae22773d6e103ec20932874340";//燃气阀
	public static final String strid_gaswtrhtr = "111c120024000810180400418002480000000000000000000000000000000000";//燃气热水器
	public static final String strid_wifi_wash_yunshang = "101c12002400081005010021800067000000f300000000000000000000000000";  //洗衣机
	public static final String strid_wifi_wash_dantong = "111c12002400081005010021800080000000e400000000000000000000000000";  //洗衣机
	public static final String strid_wifi_back_music = "201c80c70c50031c0f0520f7b35f1b3a9dd09df0d12e48fd0a64c46f00783240";  //无线音乐播放
	public static final String strid_alarmMainframe = "201c80c70c50031c110843654c23ce53a44fd226587d9b15748783ba876e5240";
	/**
	 * Only 32 characters and not starting with an appliance prefix, so isApplianceTypeId returns
	 * false.
	 */
	public static final String strid_wifi_airconditioning = "00000000000000008080000000041410";
	/**
	 * These wired-device ids start with 201c12, so the appliance prefix test rejects them.
	 */
	public static final String strid_newwind = "201c120024000810240100000000000000000000000000000000000000000040";  //新风(有线)
	public static final String strid_light = "201c120024000810140100000000000000000000000000000000000000000040";  //灯(有线)
	public static final String strid_floorheat = "201c120024000810250100000000000000000000000000000000000000000040";  //地暖	
	public static final String strid_backmusic = "201c120024000810140900000000000000000000000000000000000000000040";  //背景音乐
	public static final String strid_qisensation = "201c80c70c50031c110560717145f6665876dd6ec226b63e65b2612b3f932240";
	public static final String strid_rollinggate = "201c80c70c50031c1413cad2a79fab19eaeef1bf6450e704e7cdc68aceabd440";
	public static final String strid_window = "201c80c70c50031c1413d85d73b0d7694b038353a4d55823b5da0a19708a1c40";
	public static final String strid_fridge1 = "";
	public static final String strid_fridge2 ="111c120024000810012400618001404200000000000061800138420000000000";
	public static final String strid_fan = "201c80c70c50031c1413cad2a79fab9608b5078544a93f3088c028cbfbe65940";
	public static final String strid_heatpumpshaier = "101c120024000810200100418002490000000000000000000000000000000000";//热泵
	
	/**
	 * Starts with 111c12, so it counts as an appliance and, through isUnsupportedForDelay, cannot
	 * take a delayed action.
	 */
	public static final String strid_freezer = "111c120024000810010100618002454100000000000061800246000000000000";//冰箱

	public static final String strid_SplitConditioning = "111c120024000810080100718000850000000000010074090928000000000100";//分体式空调
	
	/**
	 * Attribute names used as lookup keys; matching is exact and case-sensitive.
	 */
	public static final String TARGETTEMP = "targetTemperature";
	public static final String INDOORTEMP = "indoorTemperature";
	public static final String INDOORHUMI = "indoorHumidity";
	public static final String ONOFFSTATUS = "onOffStatus";
	public static final String SLEEPCURVE = "sleepCurveStatus";
	public static final String FRESHAIR = "freshAirStatus";
	public static final String WINDSPEED = "windSpeed";
	public static final String WINDDIRECHOR = "windDirectionHorizontal";
	public static final String WINDDIRECVER = "windDirectionVertical";
	public static final String ELECTRICHEAT = "electricHeatingStatus";
	public static final String CLOUDCONTROL = "cloudControlStatus";
	public static final String PM25 = "pm2p5Value";
	public static final String OPERATIONMODE = "operationMode";
	public static final String SELFCLEAN = "selfCleaningStatus";
	/**
	 * Same string as SELFCLEAN, so either constant reaches the same attribute.
	 */
	public static final String SELFCLEANING = "selfCleaningStatus";
	public static final String LOCKSTATUS = "lockStatus";
	public static final String HEALTHMODE = "healthMode";
	public static final String HUMANSENSING = "humanSensing";
	public static final String POSITION = "position";
	/**
	 * Same string as HUMANSENSING.
	 */
	public static final String HUMANSENSE = "humanSensing";
	public static final String BRIGHTNESS = "brightness";
	
	/**
	 * An absolute directory with a trailing slash, so a file name can be appended without adding a
	 * separator.
	 */
	public static final String TxtPath = "/data/data/com.galdarix.ubot/files/";
									

	/** Type ids of the gateways (the Zigbee gateway and the HW-WS2T gateway). */
	private static final java.util.List<String> GATEWAY_TYPE_IDS = java.util.Arrays.asList(
			"201c80c70c50031c30016338eff60612c017784250f04d6567c64cfd5f14b540",
			"201f1b849c6c5b4068b6c79f6f9db9e42c99302ce275070cfa640d12560604f1");

	/**
	 * Null returns false before the lookup. Otherwise the id must equal one of the two list
	 * entries exactly; a prefix or different case does not match.
	 */
	public static boolean isGateway(String typeId) {
		return typeId != null && GATEWAY_TYPE_IDS.contains(typeId);
	}

	/**
	 * Plain alias of isGateway; gives the same result for every input.
	 */
	public static boolean isGatewayDevice(String typeId) {
		return isGateway(typeId);
	}

	/**
	 * Another alias of isGateway.
	 */
	public static boolean isGatewayType(String typeId) {
		return isGateway(typeId);
	}

	/** Whether any of the type ids is a gateway's. */
	public static boolean hasGatewayType(java.util.List<String> typeIds) {
		// Stops at the first gateway id. An empty list returns false, a null element is skipped as
		// non-gateway, and a null list throws when iterated.
		for (String typeId : typeIds) {
			if (isGateway(typeId)) {
				return true;
			}
		}
		return false;
	}

	/** A device of which an account may hold any number (every kind but the gateway, which it holds once). */
	public static boolean isSingleDevice(String typeId) {
		// Simply the negation of isGateway, so null and unknown ids also return true.
		return !isGateway(typeId);
	}

	/** The virtual "all lights" / "all curtains" device of a gateway (type id "allLight_<gateway>", "allCurtain_<gateway>"). */
	public static boolean isAllLightCurtainTypeId(String typeId) {
		// Prefix check only: "allLight_" with nothing after it also returns true; null returns
		// false.
		return typeId != null && (typeId.startsWith("allLight_") || typeId.startsWith("allCurtain_"));
	}

	/** The backup infrared air-conditioner type id, whose scene properties are listed under the main one. */
	public static boolean isMappedTypeId(String typeId) {
		// Calling equals on the constant makes a null argument return false instead of throwing.
		return strid_infraredAir_beiyong.equals(typeId);
	}

	public static String getMappedTypeId(String typeId) {
		// Example: strid_infraredAir_beiyong returns strid_infraredAir; any other id, including
		// null, comes back unchanged.
		return isMappedTypeId(typeId) ? strid_infraredAir : typeId;
	}

	/** A delayed action runs on the gateway: household appliances (not gateway devices) cannot take one. */
	public static boolean isUnsupportedForDelay(String typeId) {
		// True for every id that passes the appliance prefix test; gateway-side devices starting
		// 201c return false.
		return isApplianceTypeId(typeId);
	}

	/** A household appliance (the 101c12... and 111c12... type ids above: air cleaners, washers, hoods, ovens...). */
	public static boolean isApplianceTypeId(String typeId) {
		// Case-sensitive prefix test on the first six characters; for example strid_bake
		// (101c12...) is true, strid_curtain (201c12...) is false.
		return typeId != null && (typeId.startsWith("101c12") || typeId.startsWith("111c12"));
	}
}
