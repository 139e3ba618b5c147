/*
 * Maps device type ids (opaque strings, compared exactly) to device classes and to the yes/no
 * capability flags the rest of the app asks about. Each isX check compares the id against one or a
 * few literal strings behind a null guard. Most other methods either combine those checks with ||
 * and && or switch over literals. createDevice walks the checks in a fixed order and builds the
 * first matching UpDevice subclass, passing on the caller's protocol and room info; an id that
 * matches nothing gets DefaultDevice. The two query methods answer synchronously through
 * CmdCallback with a one-entry map. The class keeps no instance state, so the shared instance from
 * getInstance answers the same as any other.
 */
package com.galdarix.ubot.updevice;

import android.text.TextUtils;

import com.galdarix.ubot.bean.device.AirBoxDevice;
import com.galdarix.ubot.bean.device.AirCleanMagicCubeDevice;
import com.galdarix.ubot.bean.device.AirCleanerDevice;
import com.galdarix.ubot.bean.device.AirCubeDevice;
import com.galdarix.ubot.bean.device.AirMonitoringDevice;
import com.galdarix.ubot.bean.device.BabyPurifierDevice;
import com.galdarix.ubot.bean.device.BackgroundMusicDevice;
import com.galdarix.ubot.bean.device.BlueToothDevice;
import com.galdarix.ubot.bean.device.BoShengBackgroundMusicDevice;
import com.galdarix.ubot.bean.device.CameraDevice;
import com.galdarix.ubot.bean.device.CentralAirConditionerDevice;
import com.galdarix.ubot.bean.device.ChakongerJackDevice;
import com.galdarix.ubot.bean.device.CnemaKDevice;
import com.galdarix.ubot.bean.device.ControlPanel70Device;
import com.galdarix.ubot.bean.device.Curtain20Device;
import com.galdarix.ubot.bean.device.CurtainDevice;
import com.galdarix.ubot.bean.device.CurtainZhaDevice;
import com.galdarix.ubot.bean.device.DefaultDevice;
import com.galdarix.ubot.bean.device.DoorPhoneDevice;
import com.galdarix.ubot.bean.device.DoorSensor20Device;
import com.galdarix.ubot.bean.device.DoorSensor22Device;
import com.galdarix.ubot.bean.device.ElectricWaterHeater2Device;
import com.galdarix.ubot.bean.device.ElectricWaterHeater3Device;
import com.galdarix.ubot.bean.device.ElectricWaterHeaterDevice;
import com.galdarix.ubot.bean.device.FloorHeatingDevice;
import com.galdarix.ubot.bean.device.FridgeDevice;
import com.galdarix.ubot.bean.device.GasDetector20Device;
import com.galdarix.ubot.bean.device.GasDetector22Device;
import com.galdarix.ubot.bean.device.GasStoveDevice;
import com.galdarix.ubot.bean.device.GasValveDevice;
import com.galdarix.ubot.bean.device.GasWaterHeaterDevice;
import com.galdarix.ubot.bean.device.GatewayDevice;
import com.galdarix.ubot.bean.device.GatewayHwWs2tDevice;
import com.galdarix.ubot.bean.device.IceBar2Device;
import com.galdarix.ubot.bean.device.IceBarDevice;
import com.galdarix.ubot.bean.device.InbuiltFridgeDevice;
import com.galdarix.ubot.bean.device.InfraredAirDevice;
import com.galdarix.ubot.bean.device.InfraredDVDDevice;
import com.galdarix.ubot.bean.device.InfraredDetector22Device;
import com.galdarix.ubot.bean.device.InfraredDetectorDevice;
import com.galdarix.ubot.bean.device.InfraredProjectorDevice;
import com.galdarix.ubot.bean.device.InfraredSoundDevice;
import com.galdarix.ubot.bean.device.InfraredTV;
import com.galdarix.ubot.bean.device.InfraredTransferDevice;
import com.galdarix.ubot.bean.device.Jack20Device;
import com.galdarix.ubot.bean.device.Light20Device;
import com.galdarix.ubot.bean.device.LightDevice;
import com.galdarix.ubot.bean.device.MultiFunctionSensor20Device;
import com.galdarix.ubot.bean.device.NBLockDevice;
import com.galdarix.ubot.bean.device.NetSoundDevice;
import com.galdarix.ubot.bean.device.NewWindDevice;
import com.galdarix.ubot.bean.device.OldLockDevice;
import com.galdarix.ubot.bean.device.OvenDevice;
import com.galdarix.ubot.bean.device.Panel70AdjustableSwitchDevice;
import com.galdarix.ubot.bean.device.Panel70ColorTempLightDevice;
import com.galdarix.ubot.bean.device.Panel70RGBLightDevice;
import com.galdarix.ubot.bean.device.Panel70SwitchDevice;
import com.galdarix.ubot.bean.device.ProjectorDevice;
import com.galdarix.ubot.bean.device.QiNiuCameraDevice;
import com.galdarix.ubot.bean.device.QiangjiCameraDevice;
import com.galdarix.ubot.bean.device.QuanZhiDaoDevice;
import com.galdarix.ubot.bean.device.RangeHoodDevice;
import com.galdarix.ubot.bean.device.RiscoDevice;
import com.galdarix.ubot.bean.device.RiscoYouXianDevice;
import com.galdarix.ubot.bean.device.SOSButton20Device;
import com.galdarix.ubot.bean.device.SOSButton22Device;
import com.galdarix.ubot.bean.device.Scene20Device;
import com.galdarix.ubot.bean.device.Scene60Device;
import com.galdarix.ubot.bean.device.SceneZhaDevice;
import com.galdarix.ubot.bean.device.SingelBucketWashMachineDevice;
import com.galdarix.ubot.bean.device.SmartDoorDevice;
import com.galdarix.ubot.bean.device.SmartLock60sDevice;
import com.galdarix.ubot.bean.device.SmartLockFiveDevice;
import com.galdarix.ubot.bean.device.SmartLockGatewayFiveDevice;
import com.galdarix.ubot.bean.device.SmartLockGatewayTwoDevice;
import com.galdarix.ubot.bean.device.SmartLockTwoDevice;
import com.galdarix.ubot.bean.device.SmokeDetector20Device;
import com.galdarix.ubot.bean.device.SmokeDetector22Device;
import com.galdarix.ubot.bean.device.SocketDh201zDevice;
import com.galdarix.ubot.bean.device.SoundLightAlarm22Device;
import com.galdarix.ubot.bean.device.SoundLightAlarmDevice;
import com.galdarix.ubot.bean.device.SterilizerDevice;
import com.galdarix.ubot.bean.device.SwitchZhaDevice;
import com.galdarix.ubot.bean.device.TuYaAirTempControlDevice;
import com.galdarix.ubot.bean.device.TuYaEnvirDetectorDevice;
import com.galdarix.ubot.bean.device.TuYaLandTempControlDevice;
import com.galdarix.ubot.bean.device.TuYaNewWindTempControlDevice;
import com.galdarix.ubot.bean.device.TuYaRemoteAirDevice;
import com.galdarix.ubot.bean.device.TuYaRemoteControlDevice;
import com.galdarix.ubot.bean.device.TuYaRemoteDefineSelfDevice;
import com.galdarix.ubot.bean.device.TuYaRemoteTvBoxDevice;
import com.galdarix.ubot.bean.device.TuYaRemoteTvDevice;
import com.galdarix.ubot.bean.device.TuYaSocketDevice;
import com.galdarix.ubot.bean.device.UVoiceBoxDevice;
import com.galdarix.ubot.bean.device.UnikongDevice;
import com.galdarix.ubot.bean.device.WashMachineDevice;
import com.galdarix.ubot.bean.device.WaterBoxDevice;
import com.galdarix.ubot.bean.device.WaterLogging20Device;
import com.galdarix.ubot.bean.device.WaterLogging22Device;
import com.galdarix.ubot.bean.device.WifiAirConditionerDevice;
import com.galdarix.ubot.bean.device.WifiBackgroundMusicDevice;
import com.galdarix.ubot.bean.device.WindRainDevice;
import com.galdarix.ubot.bean.device.WindowDevice;
import com.galdarix.ubot.bean.device.XiaoShuaiLaserTvDevice;
import com.galdarix.ubot.bean.device.XieChuangCameraDevice;
import com.galdarix.ubot.bean.device.XiongMaiCameraDevice;
import com.galdarix.ubot.bean.device.YodarDevice;
import com.galdarix.ubot.bean.device.YunShangWashMachineDevice;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.UpSdkProtocol;

import java.util.LinkedHashMap;

public class DeviceTypeIdManager {

    /**
     * Shared instance, filled in lazily by getInstance. Because the field is public and not final,
     * outside code can also assign it; if it is set back to null, the next getInstance call builds
     * a fresh object.
     */
    public static DeviceTypeIdManager instance;

    /**
     * Double-checked creation. The outer null test skips the lock once an instance exists. The
     * inner test, made while holding the class lock, stops a second thread that also saw null from
     * building another object after the first thread has finished.
     */
    public static DeviceTypeIdManager getInstance() {
        if (instance == null) {
            synchronized (DeviceTypeIdManager.class) {
                if (instance == null) {
                    instance = new DeviceTypeIdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Runs the checks from top to bottom and returns a new object from the first branch whose
     * check accepts the id; later checks are not evaluated. Only the class differs between
     * branches: protocol and info are passed on unchanged. Every check returns false for null, so
     * a null id, or an unknown one such as "1109", passes through every branch and ends in a
     * DefaultDevice. The result is therefore never null.
     */
    public UpDevice createDevice(String deviceTypeId, UpSdkProtocol protocol, RoomDeviceInfo info) {
        // Order decides the outcome only when two checks accept the same id: the branch tested
        // earlier wins. A new check inserted above an existing one would take over any id the two
        // share, so add new branches with that in mind.
        if (isGateway(deviceTypeId)) {
            // Only the classic gateway id reaches this branch. The id matched by isGatewayHwWs2t
            // is handled much further down and builds GatewayHwWs2tDevice instead.
            return new GatewayDevice(protocol, info);

        } else if (isLight(deviceTypeId)) {
            return new LightDevice(protocol, info);

        } else if (isGasValve(deviceTypeId)) {
            return new GasValveDevice(protocol, info);

        } else if (isCentralAirConditioner(deviceTypeId)) {
            return new CentralAirConditionerDevice(protocol, info);

        } else if (isWifiAirConditioner(deviceTypeId)) {
            return new WifiAirConditionerDevice(protocol, info);

        } else if (isCurtain(deviceTypeId)) {
            return new CurtainDevice(protocol, info);

        } else if (isNewWind(deviceTypeId)) {
            return new NewWindDevice(protocol, info);

        } else if (isFloorHeating(deviceTypeId)) {
            return new FloorHeatingDevice(protocol, info);

        } else if (isBackgroundMusic(deviceTypeId)) {
            return new BackgroundMusicDevice(protocol, info);

        } else if (isAirCube(deviceTypeId)) {
            return new AirCubeDevice(protocol, info);

        } else if (isAirCleaner(deviceTypeId)) {
            return new AirCleanerDevice(protocol, info);

        } else if (isGasStove(deviceTypeId)) {
            return new GasStoveDevice(protocol, info);

        } else if (isWashMachine(deviceTypeId)) {
            return new WashMachineDevice(protocol, info);

        } else if (isFridge(deviceTypeId)) {
            return new FridgeDevice(protocol, info);

        } else if (isGasWaterHeater(deviceTypeId)) {
            return new GasWaterHeaterDevice(protocol, info);

        } else if (isRangeHood(deviceTypeId)) {
            return new RangeHoodDevice(protocol, info);

        } else if (isElectricWaterHeater(deviceTypeId)) {
            return new ElectricWaterHeaterDevice(protocol, info);

        } else if (isElectricWaterHeater2(deviceTypeId)) {
            return new ElectricWaterHeater2Device(protocol, info);

        } else if (isInfraredTransfer(deviceTypeId)) {
            return new InfraredTransferDevice(protocol, info);

        } else if (isInfraredAir(deviceTypeId)) {
            return new InfraredAirDevice(protocol, info);

        } else if (isProjector(deviceTypeId)) {
            return new ProjectorDevice(protocol, info);

        } else if (isNetSound(deviceTypeId)) {
            return new NetSoundDevice(protocol, info);

        } else if (isInfraredTv(deviceTypeId)) {
            return new InfraredTV(protocol, info);

        } else if (isInfraredDvd(deviceTypeId)) {
            return new InfraredDVDDevice(protocol, info);

        } else if (isInfraredProjector(deviceTypeId)) {
            return new InfraredProjectorDevice(protocol, info);

        } else if (isInfraredSound(deviceTypeId)) {
            return new InfraredSoundDevice(protocol, info);

        } else if (isCamera(deviceTypeId)) {
            return new CameraDevice(protocol, info);

        } else if (isPanel70SwitchAltC(deviceTypeId)) {
            // isPanel70SwitchAltC, isPanel70SwitchAltD, isPanel70SwitchAltB and
            // isPanel70AdjustableSwitch all lead to Panel70AdjustableSwitchDevice. Those id groups
            // get the same class even though they sit in separate branches. Changing the class for
            // one of them means touching only that branch.
            return new Panel70AdjustableSwitchDevice(protocol, info);

        } else if (isPanel70SwitchAltD(deviceTypeId)) {
            return new Panel70AdjustableSwitchDevice(protocol, info);


        } else if (isPanel70SwitchAlt(deviceTypeId)) {
            // Panel70SwitchDevice is built here for the single id of isPanel70SwitchAlt, and again
            // near the end for the four ids of isPanel70Switch.
            return new Panel70SwitchDevice(protocol, info);


        } else if (isAirBox(deviceTypeId)) {
            return new AirBoxDevice(protocol, info);

        } else if (isWifiBackgroundMusic(deviceTypeId)) {
            return new WifiBackgroundMusicDevice(protocol, info);

        } else if (isSingelBucketWashMachine(deviceTypeId)) {
            return new SingelBucketWashMachineDevice(protocol, info);

        } else if (isYunShangWashMachine(deviceTypeId)) {
            return new YunShangWashMachineDevice(protocol, info);

        } else if (isIceBar(deviceTypeId)) {
            return new IceBarDevice(protocol, info);

        } else if (isIceBar2(deviceTypeId)) {
            return new IceBar2Device(protocol, info);

        } else if (isAirCleMagicCube(deviceTypeId)) {
            return new AirCleanMagicCubeDevice(protocol, info);

        } else if (isSterilizer(deviceTypeId)) {
            return new SterilizerDevice(protocol, info);

        } else if (isOven(deviceTypeId)) {
            return new OvenDevice(protocol, info);

        } else if (isRisco(deviceTypeId)) {
            return new RiscoDevice(protocol, info);

        } else if (isQuanZhiDao(deviceTypeId)) {
            return new QuanZhiDaoDevice(protocol, info);

        } else if (isInbuiltFridge(deviceTypeId)) {
            return new InbuiltFridgeDevice(protocol, info);

        } else if (isWindow(deviceTypeId)) {
            return new WindowDevice(protocol, info);

        } else if (isSmartLockTwo(deviceTypeId)) {
            return new SmartLockTwoDevice(protocol, info);

        } else if (isOldLock(deviceTypeId)) {
            return new OldLockDevice(protocol, info);

        } else if (isSmartLockFive(deviceTypeId)) {
            return new SmartLockFiveDevice(protocol, info);

        } else if (isWaterLogging20(deviceTypeId)) {
            return new WaterLogging20Device(protocol, info);

        } else if (isJack20(deviceTypeId)) {
            return new Jack20Device(protocol, info);

        } else if (isSmokeDetector20(deviceTypeId)) {
            return new SmokeDetector20Device(protocol, info);

        } else if (isDoorSensor20(deviceTypeId)) {
            return new DoorSensor20Device(protocol, info);

        } else if (isSosButton20(deviceTypeId)) {
            return new SOSButton20Device(protocol, info);

        } else if (isMultiFunctionSensor20(deviceTypeId)) {
            return new MultiFunctionSensor20Device(protocol, info);

        } else if (isGasDetector20(deviceTypeId)) {
            return new GasDetector20Device(protocol, info);

        } else if (isScene60Alt(deviceTypeId)) {
            // Scene60Device comes from two branches: this one for the isScene60Alt id and a later
            // one for the isScene60 id.
            return new Scene60Device(protocol, info);

        } else if (isScene20(deviceTypeId)) {
            return new Scene20Device(protocol, info);

        } else if (isWaterBox(deviceTypeId)) {
            return new WaterBoxDevice(protocol, info);

        } else if (isAirMonitoring(deviceTypeId)) {
            return new AirMonitoringDevice(protocol, info);

        } else if (isSoundLightAlarm(deviceTypeId)) {
            return new SoundLightAlarmDevice(protocol, info);

        } else if (isInfraredDetector(deviceTypeId)) {
            return new InfraredDetectorDevice(protocol, info);

        } else if (isChakongerJack(deviceTypeId)) {
            return new ChakongerJackDevice(protocol, info);

        } else if (isXiongMaiCamera(deviceTypeId)) {
            return new XiongMaiCameraDevice(protocol, info);

        } else if (isBoShengBackgroundMusic(deviceTypeId)) {
            return new BoShengBackgroundMusicDevice(protocol, info);

        } else if (isYodar(deviceTypeId)) {
            return new YodarDevice(protocol, info);

        }else if (isWindRain(deviceTypeId)) {
            return new WindRainDevice(protocol, info);

        } else if (isPanel70SwitchAltB(deviceTypeId)) {
            return new Panel70AdjustableSwitchDevice(protocol, info);

        } else if (isLight20(deviceTypeId)) {
            return new Light20Device(protocol, info);

        } else if (isCurtain20(deviceTypeId)) {
            return new Curtain20Device(protocol, info);

        } else if (isBabyPurifier(deviceTypeId)) {
            return new BabyPurifierDevice(protocol, info);

        }else if (isSmartLockGatewayFive(deviceTypeId)) {
            return new SmartLockGatewayFiveDevice(protocol, info);

        }else if (isSmartLockGatewayTwo(deviceTypeId)) {
            return new SmartLockGatewayTwoDevice(protocol, info);

        }else if (isUnikong(deviceTypeId)) {
            return new UnikongDevice(protocol, info);

        }else if (isUVoiceBox(deviceTypeId)) {
            return new UVoiceBoxDevice(protocol, info);

        }else if (isXiaoShuaiLaserTv(deviceTypeId)) {
            return new XiaoShuaiLaserTvDevice(protocol, info);

        }else if (isRiscoYouXian(deviceTypeId)) {
            return new RiscoYouXianDevice(protocol, info);

        }else if (isElectricWaterHeater3(deviceTypeId)) {
            return new ElectricWaterHeater3Device(protocol, info);

        }else if (isGatewayHwWs2t(deviceTypeId)) {
            return new GatewayHwWs2tDevice(protocol, info);

        } else if (isGasDetector22(deviceTypeId)) {
            return new GasDetector22Device(protocol, info);

        }else if (isSmokeDetector22(deviceTypeId)) {
            return new SmokeDetector22Device(protocol, info);

        } else if (isInfraredDetector22(deviceTypeId)) {
            return new InfraredDetector22Device(protocol, info);

        } else if (isWaterLogging22(deviceTypeId)) {
            return new WaterLogging22Device(protocol, info);

        } else if (isDoorSensor22(deviceTypeId)) {
            return new DoorSensor22Device(protocol, info);

        } else if (isSwitchZha(deviceTypeId)) {
            return new SwitchZhaDevice(protocol, info);

        } else if (isCurtainZha(deviceTypeId)) {
            return new CurtainZhaDevice(protocol, info);

        } else if (isSceneZha(deviceTypeId)) {
            return new SceneZhaDevice(protocol, info);

        }else if (isSosButton22(deviceTypeId)) {
            return new SOSButton22Device(protocol, info);

        }else if (isSoundLightAlarm22(deviceTypeId)) {
            return new SoundLightAlarm22Device(protocol, info);

        }else if (isTuYaSocket(deviceTypeId)) {
            return new TuYaSocketDevice(protocol, info);

        }else if (isTuYaEnvirDetector(deviceTypeId)) {
            return new TuYaEnvirDetectorDevice(protocol, info);

        }else if (isTuYaRemoteControl(deviceTypeId)) {
            return new TuYaRemoteControlDevice(protocol, info);

        }else if (isBlueTooth(deviceTypeId)) {
            // The ids "0009" (isBlueTooth) and "0010" (isBlueToothAlt) are tested in two adjacent
            // branches that build the same BlueToothDevice.
            return new BlueToothDevice(protocol, info);

        }else if (isBlueToothAlt(deviceTypeId)) {
            return new BlueToothDevice(protocol, info);

        }else if (isNBLock(deviceTypeId)) {
            // "0004" is the only id isNBLock accepts. The same check also feeds isDoorLock and is
            // excluded by name in isWifiType.
            return new NBLockDevice(protocol, info);

        } else if (isQiNiuCamera(deviceTypeId)) {
            // "1007", "1207" and "1307" are the camera ids that getPlatformLabel also maps to
            // labels. Of the three, only "1007" is used by needsBindTimeWindow.
            return new QiNiuCameraDevice(protocol, info);

        } else if (isXieChuangCamera(deviceTypeId)) {
            return new XieChuangCameraDevice(protocol, info);

        } else if (isQiangjiCamera(deviceTypeId)) {
            return new QiangjiCameraDevice(protocol, info);

        }else if (isTuYaRemoteTv(deviceTypeId)) {
            return new TuYaRemoteTvDevice(protocol, info);

        } else if (isTuYaRemoteAir(deviceTypeId)) {
            return new TuYaRemoteAirDevice(protocol, info);

        } else if (isTuYaRemoteTvBox(deviceTypeId)) {
            return new TuYaRemoteTvBoxDevice(protocol, info);

        } else if (isTuYaRemoteDefineSelf(deviceTypeId)) {
            return new TuYaRemoteDefineSelfDevice(protocol, info);

        } else if (isTuYaAirTempControl(deviceTypeId)) {
            return new TuYaAirTempControlDevice(protocol, info);

        } else if (isTuYaNewWindTempControl(deviceTypeId)) {
            return new TuYaNewWindTempControlDevice(protocol, info);

        } else if (isTuYaLandTempControl(deviceTypeId)) {
            return new TuYaLandTempControlDevice(protocol, info);

        }else if (isSocketDh201z(deviceTypeId)) {
            return new SocketDh201zDevice(protocol, info);

        }else if (isControlPanel70(deviceTypeId)) {
            return new ControlPanel70Device(protocol, info);

        }else if (isDoorPhone(deviceTypeId)) {
            return new DoorPhoneDevice(protocol, info);

        }else if (isSmartLock60s(deviceTypeId)) {
            return new SmartLock60sDevice(protocol, info);

        }else if (isPanel70Switch(deviceTypeId)) {
            return new Panel70SwitchDevice(protocol, info);

        }else if (isScene60(deviceTypeId)) {
            return new Scene60Device(protocol, info);

        }else if (isPanel70AdjustableSwitch(deviceTypeId)) {
            return new Panel70AdjustableSwitchDevice(protocol, info);

        }else if (isPanel70ColorTempLight(deviceTypeId)) {
            return new Panel70ColorTempLightDevice(protocol, info);

        }else if (isPanel70RGBLight(deviceTypeId)) {
            return new Panel70RGBLightDevice(protocol, info);

        }else if (isSmartDoor(deviceTypeId)) {
            return new SmartDoorDevice(protocol, info);

        }else if (isCnemaK(deviceTypeId)) {
            return new CnemaKDevice(protocol, info);

        }else {
            // Fall-back for any id no branch accepted, including null. Callers can rely on getting
            // an object and cannot tell from the return value alone that the type was
            // unrecognised.
            return new DefaultDevice(protocol, info);
        }
    }

    /**
     * True as soon as any listed check accepts the id; || stops at the first true. The list is
     * kept separately from the createDevice chain. A type added to createDevice is not reported
     * here until it is also added to this chain. isWifiType starts from this result, so dropping a
     * check here also stops that type counting as Wi-Fi.
     */
    public boolean isSupportedDevice(String deviceTypeId) {
        return isGateway(deviceTypeId) || isLight(deviceTypeId) || isGasValve(deviceTypeId)
                || isCentralAirConditioner(deviceTypeId) || isWifiAirConditioner(deviceTypeId)
                || isCurtain(deviceTypeId) || isNewWind(deviceTypeId)
                || isUnikong(deviceTypeId) || isFloorHeating(deviceTypeId)
                || isBackgroundMusic(deviceTypeId) || isAirCube(deviceTypeId)
                || isAirCleaner(deviceTypeId) || isGasStove(deviceTypeId)
                || isWashMachine(deviceTypeId) || isFridge(deviceTypeId)
                || isGasWaterHeater(deviceTypeId) || isRangeHood(deviceTypeId)
                || isElectricWaterHeater(deviceTypeId) || isElectricWaterHeater2(deviceTypeId)
                || isInfraredTransfer(deviceTypeId) || isInfraredAir(deviceTypeId)
                || isProjector(deviceTypeId) || isNetSound(deviceTypeId)
                || isInfraredTv(deviceTypeId) || isInfraredDvd(deviceTypeId)
                || isInfraredProjector(deviceTypeId) || isInfraredSound(deviceTypeId)
                || isCamera(deviceTypeId) || isPanel70SwitchAltC(deviceTypeId)
                || isPanel70SwitchAltD(deviceTypeId) || isPanel70SwitchAlt(deviceTypeId)
                || isAirBox(deviceTypeId) || isWifiBackgroundMusic(deviceTypeId)
                || isSingelBucketWashMachine(deviceTypeId) || isYunShangWashMachine(deviceTypeId)
                || isIceBar(deviceTypeId) || isIceBar2(deviceTypeId)
                || isAirCleMagicCube(deviceTypeId) || isSterilizer(deviceTypeId)
                || isOven(deviceTypeId) || isRisco(deviceTypeId)
                || isQuanZhiDao(deviceTypeId) || isInbuiltFridge(deviceTypeId)
                || isWindow(deviceTypeId) || isSmartLockTwo(deviceTypeId)
                || isOldLock(deviceTypeId) || isSmartLockFive(deviceTypeId)
                || isWaterLogging20(deviceTypeId) || isJack20(deviceTypeId)
                || isSmokeDetector20(deviceTypeId) || isDoorSensor20(deviceTypeId)
                || isSosButton20(deviceTypeId) || isMultiFunctionSensor20(deviceTypeId)
                || isGasDetector20(deviceTypeId) || isScene60Alt(deviceTypeId)
                || isScene20(deviceTypeId) || isWaterBox(deviceTypeId)
                || isAirMonitoring(deviceTypeId) || isSoundLightAlarm(deviceTypeId)
                || isInfraredDetector(deviceTypeId) || isChakongerJack(deviceTypeId)
                || isXiongMaiCamera(deviceTypeId) || isBoShengBackgroundMusic(deviceTypeId)
                || isYodar(deviceTypeId) || isWindRain(deviceTypeId)
                || isPanel70SwitchAltB(deviceTypeId) || isLight20(deviceTypeId)
                || isCurtain20(deviceTypeId) || isTuYaSocket(deviceTypeId)
                || isBlueTooth(deviceTypeId) || isNBLock(deviceTypeId)
                || isBabyPurifier(deviceTypeId) || isSmartLockGatewayFive(deviceTypeId)
                || isSmartLockGatewayTwo(deviceTypeId) || isXiaoShuaiLaserTv(deviceTypeId)
                || isRiscoYouXian(deviceTypeId) || isElectricWaterHeater3(deviceTypeId)
                || isGatewayHwWs2t(deviceTypeId) || isSwitchZha(deviceTypeId)
                || isGasDetector22(deviceTypeId) || isSmokeDetector22(deviceTypeId)
                || isInfraredDetector22(deviceTypeId) || isWaterLogging22(deviceTypeId)
                || isDoorSensor22(deviceTypeId) || isQiNiuCamera(deviceTypeId)
                || isXieChuangCamera(deviceTypeId) || isSosButton22(deviceTypeId)
                || isSoundLightAlarm22(deviceTypeId) || isCurtainZha(deviceTypeId)
                || isSceneZha(deviceTypeId) || isTuYaRemoteControl(deviceTypeId)
                || isTuYaEnvirDetector(deviceTypeId) || isTuYaRemoteTv(deviceTypeId)
                || isTuYaRemoteAir(deviceTypeId) || isTuYaRemoteTvBox(deviceTypeId)
                || isTuYaRemoteDefineSelf(deviceTypeId) || isDoorPhone(deviceTypeId)
                || isSmartLock60s(deviceTypeId) || isTuYaAirTempControl(deviceTypeId)
                || isTuYaNewWindTempControl(deviceTypeId) || isTuYaLandTempControl(deviceTypeId)
                || isSocketDh201z(deviceTypeId) || isControlPanel70(deviceTypeId)
                || isPanel70Switch(deviceTypeId) || isPanel70AdjustableSwitch(deviceTypeId)
                || isPanel70ColorTempLight(deviceTypeId) || isPanel70RGBLight(deviceTypeId)
                || isScene60(deviceTypeId) || isUVoiceBox(deviceTypeId)
                || isSmartDoor(deviceTypeId) || isCnemaK(deviceTypeId);
    }

    /**
     * True for the nineteen checks listed and false otherwise, including for null. isProjector,
     * isWifiBackgroundMusic, isNetSound, isBabyPurifier and the four lock checks also appear in
     * isCommandCapable, so those types pass both gates. isWifiAirConditioner appears here but not
     * in isCommandCapable.
     */
    public boolean isRelayCapable(String deviceTypeId) {
        return isProjector(deviceTypeId) || isWifiBackgroundMusic(deviceTypeId)
                || isNetSound(deviceTypeId) || isBabyPurifier(deviceTypeId)
                || isAirCleaner(deviceTypeId) || isWifiAirConditioner(deviceTypeId)
                || isWashMachine(deviceTypeId) || isYunShangWashMachine(deviceTypeId)
                || isSingelBucketWashMachine(deviceTypeId) || isRangeHood(deviceTypeId)
                || isElectricWaterHeater(deviceTypeId) || isElectricWaterHeater2(deviceTypeId)
                || isElectricWaterHeater3(deviceTypeId) || isAirCube(deviceTypeId)
                || isAirCleMagicCube(deviceTypeId) || isOldLock(deviceTypeId)
                || isSmartLockTwo(deviceTypeId) || isSmartLockFive(deviceTypeId)
                || isSmartLock60s(deviceTypeId);
    }

    /**
     * The single gate for both queryAllProperty and queryStopAlarm. An id accepted here gets each
     * query's success key; any other id gets its failure key. Editing this list changes both
     * queries at once. Example: "1108" passes through isTuYaSocket, while "1207"
     * (isXieChuangCamera) is not listed and so fails.
     */
    public boolean isCommandCapable(String deviceTypeId) {
        return isGateway(deviceTypeId) || isLight(deviceTypeId) || isGasValve(deviceTypeId)
                || isCentralAirConditioner(deviceTypeId) || isCurtain(deviceTypeId)
                || isNewWind(deviceTypeId) || isFloorHeating(deviceTypeId)
                || isBackgroundMusic(deviceTypeId) || isInfraredAir(deviceTypeId)
                || isProjector(deviceTypeId) || isNetSound(deviceTypeId)
                || isInfraredTv(deviceTypeId) || isInfraredDvd(deviceTypeId)
                || isInfraredProjector(deviceTypeId) || isInfraredSound(deviceTypeId)
                || isPanel70SwitchAltC(deviceTypeId) || isPanel70SwitchAltD(deviceTypeId)
                || isPanel70SwitchAlt(deviceTypeId) || isWifiBackgroundMusic(deviceTypeId)
                || isRisco(deviceTypeId) || isWindow(deviceTypeId)
                || isSmartLockTwo(deviceTypeId) || isOldLock(deviceTypeId)
                || isSmartLockFive(deviceTypeId) || isWaterLogging20(deviceTypeId)
                || isJack20(deviceTypeId) || isSmokeDetector20(deviceTypeId)
                || isDoorSensor20(deviceTypeId) || isSosButton20(deviceTypeId)
                || isMultiFunctionSensor20(deviceTypeId) || isGasDetector20(deviceTypeId)
                || isScene60Alt(deviceTypeId) || isScene20(deviceTypeId)
                || isAirMonitoring(deviceTypeId) || isSoundLightAlarm(deviceTypeId)
                || isInfraredDetector(deviceTypeId) || isBoShengBackgroundMusic(deviceTypeId)
                || isYodar(deviceTypeId) || isTuYaSocket(deviceTypeId)
                || isWindRain(deviceTypeId) || isPanel70SwitchAltB(deviceTypeId)
                || isLight20(deviceTypeId) || isCurtain20(deviceTypeId)
                || isBabyPurifier(deviceTypeId) || isSmartLockGatewayFive(deviceTypeId)
                || isBlueTooth(deviceTypeId) || isSmartLockGatewayTwo(deviceTypeId)
                || isCamera(deviceTypeId) || isXiaoShuaiLaserTv(deviceTypeId)
                || isRiscoYouXian(deviceTypeId) || isGatewayHwWs2t(deviceTypeId)
                || isSwitchZha(deviceTypeId) || isGasDetector22(deviceTypeId)
                || isSmokeDetector22(deviceTypeId) || isInfraredDetector22(deviceTypeId)
                || isWaterLogging22(deviceTypeId) || isDoorSensor22(deviceTypeId)
                || isSosButton22(deviceTypeId) || isSoundLightAlarm22(deviceTypeId)
                || isSceneZha(deviceTypeId) || isCurtainZha(deviceTypeId)
                || isTuYaRemoteControl(deviceTypeId) || isTuYaEnvirDetector(deviceTypeId)
                || isTuYaRemoteTv(deviceTypeId) || isTuYaRemoteAir(deviceTypeId)
                || isTuYaRemoteTvBox(deviceTypeId) || isTuYaRemoteDefineSelf(deviceTypeId)
                || isTuYaAirTempControl(deviceTypeId) || isTuYaNewWindTempControl(deviceTypeId)
                || isTuYaLandTempControl(deviceTypeId) || isSocketDh201z(deviceTypeId)
                || isControlPanel70(deviceTypeId) || isPanel70Switch(deviceTypeId)
                || isPanel70AdjustableSwitch(deviceTypeId) || isPanel70ColorTempLight(deviceTypeId)
                || isPanel70RGBLight(deviceTypeId) || isScene60(deviceTypeId)
                || isSmartLock60s(deviceTypeId) || isSmartDoor(deviceTypeId)
                || isCnemaK(deviceTypeId);
    }

    // Zigbee sub-devices of the 20 and 22 series
    public boolean isSubDevice(String deviceTypeId) {
        // Used by isWifiType (to exclude these types), by hasVersionInfo and thus every version
        // alias, and by needsRemoveOnUnbind. isInfraredDetector and isSoundLightAlarm have no
        // series suffix but are listed here alongside the 20-series checks.
        return isLight20(deviceTypeId) || isCurtain20(deviceTypeId) || isScene20(deviceTypeId)
                || isWaterLogging20(deviceTypeId) || isDoorSensor20(deviceTypeId)
                || isSmokeDetector20(deviceTypeId) || isGasDetector20(deviceTypeId)
                || isInfraredDetector(deviceTypeId) || isSosButton20(deviceTypeId)
                || isSoundLightAlarm(deviceTypeId) || isJack20(deviceTypeId)
                || isMultiFunctionSensor20(deviceTypeId) || isDoorSensor22(deviceTypeId)
                || isSwitchZha(deviceTypeId) || isWaterLogging22(deviceTypeId)
                || isInfraredDetector22(deviceTypeId) || isSmokeDetector22(deviceTypeId)
                || isGasDetector22(deviceTypeId) || isSosButton22(deviceTypeId)
                || isSoundLightAlarm22(deviceTypeId) || isSceneZha(deviceTypeId)
                || isCurtainZha(deviceTypeId) || isSocketDh201z(deviceTypeId);
    }

    /**
     * Answers synchronously: the callback runs exactly once, on the calling thread, before this
     * method returns. A null callback throws NullPointerException. Example: "1108" passes
     * isCommandCapable through isTuYaSocket and produces onCallback(true, {"getAllProperty"=""});
     * "1207" is not in that gate and produces onCallback(false, {"2000ZZ"=""}).
     */
    public void queryAllProperty(String deviceTypeId, CmdCallback callback) {
        // A new map is made on each call and the manager keeps no reference to it, so the receiver
        // may keep or change it.
        LinkedHashMap<String, String> data = new LinkedHashMap<>();
        if (isCommandCapable(deviceTypeId)) {
            data.put("getAllProperty", "");
            callback.onCallback(true, data);

        } else {
            // The failure key here differs from the one queryStopAlarm uses, so a receiver can
            // tell which query failed from the key alone.
            data.put("2000ZZ", "");
            callback.onCallback(false, data);
        }
    }

    /**
     * The eleven ids of isSubDevice's 22-series, Zha and isSocketDh201z checks, plus the
     * "LINE"-suffixed switch id, which isSubDevice does not list. needsOnlineGateway returns
     * exactly this result.
     */
    public boolean isGroupedDevice(String deviceTypeId) {
        return isSwitchZha(deviceTypeId) || isGasDetector22(deviceTypeId) || isSmokeDetector22(deviceTypeId)
                || isInfraredDetector22(deviceTypeId) || isWaterLogging22(deviceTypeId) || isDoorSensor22(deviceTypeId)
                || isSwitchZhaLine(deviceTypeId) || isSosButton22(deviceTypeId) || isSoundLightAlarm22(deviceTypeId)
                || isSceneZha(deviceTypeId) || isCurtainZha(deviceTypeId) || isSocketDh201z(deviceTypeId);
    }

    /**
     * Same gate, synchronous delivery and null-callback rule as queryAllProperty; only the keys
     * differ. The gate is isCommandCapable, not an alarm-type check. A light id accepted by
     * isLight therefore also gets onCallback(true, {"stopCurrentAlarm"=""}).
     */
    public void queryStopAlarm(String deviceTypeId, CmdCallback callback) {
        LinkedHashMap<String, String> data = new LinkedHashMap<>();
        if (isCommandCapable(deviceTypeId)) {
            data.put("stopCurrentAlarm", "");
            callback.onCallback(true, data);

        } else {
            data.put("2000ZX", "");
            callback.onCallback(false, data);
        }
    }

    /**
     * Looks up a fixed label for six ids; any other id gives the empty string, never null. "1207",
     * "1007" and "1307" are the ids of isXieChuangCamera, isQiNiuCamera and isQiangjiCamera. The
     * long id is the one isGatewayHwWs2t accepts. A switch on a String throws NullPointerException
     * for null, so callers must check first.
     */
    public String getPlatformLabel(String deviceTypeId) {
        switch (deviceTypeId) {
            case "1207":
                return "2019DP5110";
            case "1007":
                return "2019DP5940";
            case "1307":
                return "2019DP11161";
            // "0009" has no body of its own and falls through to "0010", so isBlueTooth's and
            // isBlueToothAlt's ids return the same label.
            case "0009":
            case "0010":
                return "2019DP7922";
            case "201c80c70c50031c300138129b1e5d000000627e137bf2f25d2eef788dd9b440":
                return "2020DP3154";
            default:
                return "";
        }
    }

    /**
     * Accepts exactly "1108" and "1110" through "1118": the ten ids of the ten checks isMqttDevice
     * combines. "1109" is not among them. Unlike isMqttDevice, it needs no instance, and a null
     * argument throws NullPointerException instead of returning false.
     */
    public static boolean isNumericTypeCode(String deviceTypeId) {
        switch (deviceTypeId) {
            case "1108":
            case "1110":
            case "1111":
            case "1112":
            case "1113":
            case "1114":
            case "1115":
            case "1116":
            case "1117":
            case "1118":
                return true;
            default:
                return false;
        }
    }

    /**
     * Narrower than isNumericTypeCode. It keeps "1108", "1110" and "1113" to "1116" (isTuYaSocket,
     * isTuYaRemoteControl, isTuYaEnvirDetector and the three TempControl checks). It leaves out
     * "1111", "1112", "1117" and "1118", the ids of isTuYaRemoteTv, isTuYaRemoteAir,
     * isTuYaRemoteTvBox and isTuYaRemoteDefineSelf. Null throws as it does above.
     */
    public static boolean isNumericTypeCodeAlt(String deviceTypeId) {
        switch (deviceTypeId) {
            case "1108":
            case "1110":
            case "1113":
            case "1114":
            case "1115":
            case "1116":
                return true;
            default:
                return false;
        }
    }

    /**
     * Exact, case-sensitive membership test of str against the listed literals, with no trimming;
     * null throws NullPointerException. Ids of different lengths share the list, for example "06"
     * (isYodar's id) and the 32-character id of isWifiAirConditioner. The list is separate from
     * isSupportedDevice, so adding a type there does not add it here.
     */
    public static boolean isKnownDeviceId(String str) {
        switch (str) {
            case "201c120024000810140200000000000000000000000000000000000000000040":
            case "201c80c70c50031c1413878bcd6c41000000d647d89a55f51f70adc6a9a4ad40":
            case "201c80c70c50031c14132acaedd2bf00000083ff386b5bd068bb062a8b69d440":
            case "201c120024000810140100000000000000000000000000000000000000000040":
            case "201c80c70c50031c1011878bcd6c4100000019f5a691f0956c6d644d28c2d240":
            case "201c80c70c50031c10112acaedd2bf0000007f5dd3d924dedfa14c7595380f40":
            case "201c80c70c50031c1413c2d16d477900000054ae72f37e4d6f9021f55322f140":
            case "201c80c70c50031c110177e6b76efe191c949dae22773d6e103ec20932874340":
            case "201c80c70c50031c0f069d5cfaf7b25276b494e7166eb1405aaa77ed1da41040":
            case "201c80c70c50031c0f03791e81fede98f3fe2183c1a58e3a7db043a21fa2b240":
            case "200c520800310110210107c67485d6828b64ef904ebd1c98a40eec70012aa740":
            case "111c12002400081021010000005a4e4b32303134303931313031000000000000":
            case "00000000000000008080000000041410":
            case "111c12002400081005010021800083410000fc00000000000000000000000000":
            case "101c12002400081005010021800067000000f300000000000000000000000000":
            case "111c12002400081005010021800080000000e400000000000000000000000000":
            case "111c120024000810090302318001030000000000000000000000000000000000":
            case "111c120024000810060200418003270000000000000000000000000000000000":
            case "111c120024000810060500418001840000000000000000000000000000000000":
            case "111c120024000810061400418003664100000000000000000000000000000000":
            case "111c120024000810330200118999990000000000000000000000000000000000":
            case "201c80c70c50031c031394b0a91a0d4254222ef0e7f420f80ee1404ff0b57140":
            case "201c80c70c50031c031367d2699928000000af955d41f5882363bab293393740":
            case "201c80c70c50031c031392280a594c000000ce3f2eef3953a749d9351231f840":
            case "201c80c70c50031c0313580ddeb558000000a0908ef5d1640ae3d0d0a0459140":
            case "201c80c70c50031c0313580ddeb558000000ba3910087b9d11fa7472ed0cc140":
            case "201c80c70c50031c0313580ddeb5580000004f32bd69d408406108058c02cb40":
            case "201c80c70c50031c0313580ddeb558000000b8425fdf46a4cf3f3b2366a7f640":
            case "201c80c70c50031c0313580ddeb558000000504408ba092de5dcc93a8d501b40":
            case "111c120024000810210100118999960000000000000000000000000000000000":
            case "201c120024000810250100000000000000000000000000000000000000000040":
            case "201c80c70c50031c2501b2339767cd0000005070ad5a7b8a954678aea0b7ce40":
            case "201c80c70c50031c1413cad2a79fab9608b5078544a93f3088c028cbfbe65940":
            case "201c120024000810240100000000000000000000000000000000000000000040":
            case "201c80c70c50031c2401878bcd6c41000000cb31a0184afb6e8cf28824a8ca40":
            case "201c120024000810140900000000000000000000000000000000000000000040":
            case "201c80c70c50031c0f05b2339767cd00000058fd9cdd52a769274315d66d9340":
            case "201c80c70c50031c0f07cad2a79fab62031c72294e42166393c322cbd08bdb40":
            case "201c80c70c50031c1413cad2a79fab19eaeef1bf6450e704e7cdc68aceabd440":
            case "06":
            case "201c80c70c50031c0f056796ba777f6f5a4c0bff8a304e79b2a3e0daf3b4ac40":
            case "201c80c70c50031c14119c9aa4fad500000076ccc226d6853d755a8d2cb87b40":
            case "201c80c70c50031c14139c9aa4fad5000000388e8c480a282293830b9ac9fa40":
            case "201c80c70c50031c1413d85d73b0d7694b038353a4d55823b5da0a19708a1c40":
            case "201c80c70c50031c140644d6a20dc600000071a0c1e76d5ae8b80edc1ed71540":
            case "201c80c70c50031c10111b4d03cd130000006bd6fa5df4fc48f1bc16bea99240":
            case "201c80c70c50031c1011a990391da60000006a0f0cf8dbf58887ef2d71216b40":
            case "201c80c70c50031c1011aef8113e23000000eeddda2b839d655501845ffe5e40":
            case "201c80c70c50031c14134a83113b2a00000009874730be54c2eb939eaac3e240":
            case "201c80c70c50031c14118fe12438d2000000ab8d20f478a95b60506983078e40":
            case "201c80c70c50031c1411aef8113e23000000b6b5b9db4a53d37f57889c93e840":
            case "201c80c70c50031c1406f94c452f4c00000082e373d6f7509fa95b06fcff5440":
            case "201c80c70c50031c14118fe12438d20000009e18e7d7b85c0791398e3a934b40":
            case "201c80c70c50031c14134a83113b2a0000003ba77b4d373edf74bef6f85c6a40":
            case "201c80c70c50031c110d8fe12438d2000000f6c83aae1593593031c7d9c53e40":
                return true;
            default:
                return false;
        }
    }

    /**
     * Unlike the other static switches, this one guards against empty input first. The listed ids
     * are those of isWindRain, isProjector, isGasValve and isXiaoShuaiLaserTv, plus "1108"
     * (isTuYaSocket) and "1110" (isTuYaRemoteControl). isScanBindType and needsCoupletLabel both
     * return this result unchanged.
     */
    public static boolean isHashedDeviceId(String deviceTypeId) {
        // TextUtils.isEmpty is true for null and for a zero-length string, so the switch below
        // never sees null and cannot throw on it.
        if (TextUtils.isEmpty(deviceTypeId)) return false;

        switch (deviceTypeId) {
            case "201c80c70c50031c11085acc13a3ab8b482c9a7ed0fc789dbdc32a827b2e5140":
            case "201c80c70c50031c0f069d5cfaf7b25276b494e7166eb1405aaa77ed1da41040":
            case "201c80c70c50031c110177e6b76efe191c949dae22773d6e103ec20932874340":
            case "2010a3ce30000b1c0f019a1aebfd71000000865b342ef20a3f4e94d7058eb7c0":
            case "1108":
            case "1110":
                return true;
        }
        // The switch has no default case. Any id not listed, for instance "1111", leaves the
        // switch without returning and reaches this line.
        return false;
    }

    /**
     * Every type check has this shape: a null guard, then String.equals against literal ids.
     * Matching is exact and case-sensitive: an id in other letter case or with surrounding spaces
     * is rejected, and null always gives false. isGatewayType combines this check with
     * isGatewayHwWs2t.
     */
    public boolean isGateway(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("201c80c70c50031c30016338eff60612c017784250f04d6567c64cfd5f14b540");
    }

    /**
     * Accepts either of two ids. Both map to LightDevice in createDevice and count as
     * command-capable.
     */
    public boolean isLight(String deviceTypeId) {
        return deviceTypeId != null && (deviceTypeId.equals("201c120024000810140100000000000000000000000000000000000000000040") // 灯
                || deviceTypeId.equals("201c80c70c50031c1011878bcd6c4100000019f5a691f0956c6d644d28c2d240")); // 灯
    }

    public boolean isGasValve(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("201c80c70c50031c110177e6b76efe191c949dae22773d6e103ec20932874340");
    }

    /**
     * Accepts any of eight ids. Each one builds a CentralAirConditionerDevice, and all pass
     * isSupportedDevice and isCommandCapable together because they share this one check.
     */
    public boolean isCentralAirConditioner(String deviceTypeId) {
        return deviceTypeId != null && (deviceTypeId.equals("201c80c70c50031c031394b0a91a0d4254222ef0e7f420f80ee1404ff0b57140")
                || deviceTypeId.equals("201c80c70c50031c031367d2699928000000af955d41f5882363bab293393740")
                || deviceTypeId.equals("201c80c70c50031c031392280a594c000000ce3f2eef3953a749d9351231f840")
                || deviceTypeId.equals("201c80c70c50031c0313580ddeb558000000a0908ef5d1640ae3d0d0a0459140")
                || deviceTypeId.equals("201c80c70c50031c0313580ddeb558000000ba3910087b9d11fa7472ed0cc140")
                || deviceTypeId.equals("201c80c70c50031c0313580ddeb5580000004f32bd69d408406108058c02cb40")
                || deviceTypeId.equals("201c80c70c50031c0313580ddeb558000000b8425fdf46a4cf3f3b2366a7f640")
                || deviceTypeId.equals("201c80c70c50031c0313580ddeb558000000504408ba092de5dcc93a8d501b40"));
    }

    /**
     * The only 32-character id among the type checks; it also appears in isKnownDeviceId. It is in
     * isSupportedDevice and isRelayCapable but not isCommandCapable, so both query methods report
     * failure for it.
     */
    public boolean isWifiAirConditioner(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("00000000000000008080000000041410");
    }

    /**
     * Two accepted ids, both leading to CurtainDevice. The separate isCurtain20 and isCurtainZha
     * checks have their own ids and classes.
     */
    public boolean isCurtain(String deviceTypeId) {
        return deviceTypeId != null && (deviceTypeId.equals("201c120024000810140200000000000000000000000000000000000000000040")
                || deviceTypeId.equals("201c80c70c50031c1413878bcd6c41000000d647d89a55f51f70adc6a9a4ad40"));
    }

    public boolean isNewWind(String deviceTypeId) {
        return deviceTypeId != null && (deviceTypeId.equals("201c120024000810240100000000000000000000000000000000000000000040")
                || deviceTypeId.equals("201c80c70c50031c2401878bcd6c41000000cb31a0184afb6e8cf28824a8ca40"));
    }

    public boolean isAirMonitoring(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("201c80c70c50031c2901379ea002fd4407cca9d566360130f9daf8387483bf40"); // 空气质量监测仪
    }

    public boolean isFloorHeating(String deviceTypeId) {
        return deviceTypeId != null && (deviceTypeId.equals("201c120024000810250100000000000000000000000000000000000000000040")
                || deviceTypeId.equals("201c80c70c50031c2501b2339767cd0000005070ad5a7b8a954678aea0b7ce40"));
    }

    public boolean isBackgroundMusic(String deviceTypeId) {
        return deviceTypeId != null && (deviceTypeId.equals("201c120024000810140900000000000000000000000000000000000000000040")
                || deviceTypeId.equals("201c80c70c50031c0f05b2339767cd00000058fd9cdd52a769274315d66d9340"));
    }

    public boolean isAirCube(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("111c120024000810330200118999990000000000000000000000000000000000");
    }

    public boolean isAirCleaner(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("111c12002400081021010000005a4e4b32303134303931313031000000000000"); // 智能净化器
    }

    public boolean isGasStove(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("111c1200240008101d0102208006020000000000000000000000000000000000"); // 燃气灶
    }

    public boolean isWashMachine(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("111c12002400081005010021800083410000fc00000000000000000000000000"); // 滚筒 款洗衣机
    }

    public boolean isFridge(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("111c120024000810010100618002454100000000000061800246000000000000"); // 冰箱
    }

    public boolean isGasWaterHeater(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("111c120024000810180400418002480000000000000000000000000000000000"); // 燃气热水器
    }

    public boolean isRangeHood(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("111c120024000810090302318001030000000000000000000000000000000000"); // 侧吸式油烟机
    }

    public boolean isElectricWaterHeater(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("111c120024000810060200418003270000000000000000000000000000000000"); // 电热水器
    }

    public boolean isElectricWaterHeater3(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("111c120024000810061400418003664100000000000000000000000000000000"); // 缤纷色电热水器
    }

    public boolean isElectricWaterHeater2(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("111c120024000810060500418001840000000000000000000000000000000000"); // 电热水器
    }

    public boolean isInfraredTransfer(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("201c80c70c50031c3001238c12002b30debd59c7c39fcfeca74d46572ec3b140"); //红外转发
    }

    // 投影仪
    public boolean isProjector(String deviceTypeId) {
        // Besides building ProjectorDevice, this id is in both isRelayCapable and
        // isCommandCapable. It is also listed in isHashedDeviceId and isKnownDeviceId, so it
        // counts as a scan-bind type.
        return deviceTypeId != null && deviceTypeId.equals("201c80c70c50031c0f069d5cfaf7b25276b494e7166eb1405aaa77ed1da41040");
    }

    // 网络音箱
    public boolean isNetSound(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("201c80c70c50031c0f03791e81fede98f3fe2183c1a58e3a7db043a21fa2b240");
    }

    // 红外空调控制板
    public boolean isInfraredAir(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("201c80c70c50031c3001c6e3aa93c379256f3d884f3f11389ddbde6b6a5b0440");
    }

    // 红外电视控制板
    public boolean isInfraredTv(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("201c80c70c50031c3001cad2a79fabd121cc50ea9103f51add02e01bf3559640");
    }

    // 红外DVD控制板
    public boolean isInfraredDvd(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("201c80c70c50031c30017e861408dad1a08aa76ad427ab7d101e267a7dc10c40");
    }

    // 红外投影仪控制板
    public boolean isInfraredProjector(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("201c80c70c50031c30017e861408da20ae9edb9971f1423ce023c674c5fff140");
    }

    // 红外音箱控制板
    public boolean isInfraredSound(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("201c80c70c50031c30017e861408da39e4795ba3e1f9fb11a8c37b6d45146e40");
    }

    // 摄像头
    public boolean isCamera(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("201c80c70c50031c12011049ddde6cc982ed9ef23b06a6e6ce7dbe2e5a0ee340");
    }

    public boolean isAirBox(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("101c120024000810140d00118003940000000000000000000000000000000000");
    }

    public boolean isWifiBackgroundMusic(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("201c80c70c50031c0f0520f7b35f1b3a9dd09df0d12e48fd0a64c46f00783240");
    }

    // 轨道
    public boolean isCurtain20(String deviceTypeId) {
        // Being in isSubDevice, this id gets hasVersionInfo and needsRemoveOnUnbind as true, and
        // isWifiType as false.
        return deviceTypeId != null && deviceTypeId.equals("201c80c70c50031c14132acaedd2bf00000083ff386b5bd068bb062a8b69d440");
    }

    public boolean isLight20(String deviceTypeId) {
        // Same sub-device consequences as isCurtain20: version flags and remove-on-unbind are
        // true, and Wi-Fi is false.
        return deviceTypeId != null && deviceTypeId.equals("201c80c70c50031c10112acaedd2bf0000007f5dd3d924dedfa14c7595380f40");
    }

    public boolean isYunShangWashMachine(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("101c12002400081005010021800067000000f300000000000000000000000000"); // 新滚筒 款洗衣机
    }

    public boolean isSingelBucketWashMachine(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("111c12002400081005010021800080000000e400000000000000000000000000"); // 单缸 款洗衣机
    }

    public boolean isIceBar(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("111c120024000810080200718001030000000000000071800101000000000000"); // 冰吧
    }

    public boolean isIceBar2(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("101c120024000810080200718000610000000000000000000000000000000000"); // 冰吧
    }

    public boolean isAirCleMagicCube(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("111c120024000810210100118999960000000000000000000000000000000000");
    }

    public boolean isSterilizer(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("111c1200240008100b0102440001070000000000000000000000000000000000"); // 消毒柜
    }

    public boolean isOven(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("101c1200240008101e0502908000420000000000000000000000000000000000"); // 烤箱
    }

    /**
     * Together with isOldLock, this check makes up isFixedLockNumType. It is also command-capable.
     */
    public boolean isRisco(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("201c80c70c50031c110843654c23ce53a44fd226587d9b15748783ba876e5240"); // 安防
    }

    public boolean isQuanZhiDao(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("101c120024000810140d05400000160000000000000000000000000000000000"); // 全直岛
    }

    public boolean isInbuiltFridge(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("111c120024000810012400618001404200000000000061800138420000000000"); // 嵌入式冰箱
    }

    public boolean isWindow(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("201c80c70c50031c1413d85d73b0d7694b038353a4d55823b5da0a19708a1c40"); // 窗户
    }

    /**
     * One of the four lock checks in isRelayCapable, and one of the checks isDoorLock combines.
     */
    public boolean isSmartLockTwo(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("201c80c70c50031c30011e2df845340a147d494938276616dd698549bc9cdc40"); // 智能门锁
    }

    /**
     * Appears in isRelayCapable, isCommandCapable, isDoorLock and isFixedLockNumType, so changing
     * its id affects all four.
     */
    public boolean isOldLock(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("201c80c70c50031c110243654c23ce5c32be4acd74966ad2a384617b1082ef40"); // 老门锁
    }

    public boolean isSmartLockFive(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("201c80c70c50031c1102e4b10d06924de1158d66e6e5b852931d670f6c0b1740"); // 智能门锁
    }

    public boolean isJack20(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("201c80c70c50031c1406b84fa0067ac5ff987b14c0847c38debb6083950a6140");
    }

    /**
     * Accepts either of two ids. isSmokeSensor pairs this check with isSmokeDetector22, so all
     * three ids count as smoke sensors.
     */
    public boolean isSmokeDetector20(String deviceTypeId) {
        return deviceTypeId != null && (deviceTypeId.equals("201c80c70c50031c1105b84fa0067afe39d1a929c296b1729c1156595c25c140") // 烟雾报警器
                || deviceTypeId.equals("201c80c70c50031c1105b97394238d8e5770f6543e69d03db13c3e7a7442f740")); // 烟雾报警器
    }

    /**
     * Two ids; isDoorSensor pairs this check with isDoorSensor22's single id.
     */
    public boolean isDoorSensor20(String deviceTypeId) {
        return deviceTypeId != null && (deviceTypeId.equals("201c80c70c50031c1103b84fa0067a1155271e0b874578e018c99e69beac0840") // 门磁
                || deviceTypeId.equals("201c80c70c50031c1103b97394238d1ac923e15a0db9a11d976d3775516c3d40")); // 门磁
    }

    public boolean isSosButton20(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("201c80c70c50031c1101d45452eead9bd7cd2eff981b4558563c165daea37640");
    }

    public boolean isMultiFunctionSensor20(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("201c80c70c50031c1108b84fa0067affee50e428d006f7868c53cd039f64b940"); // 多功能传感器
    }

    /**
     * Two ids; isGasSensor adds isGasDetector22's id to them.
     */
    public boolean isGasDetector20(String deviceTypeId) {
        return deviceTypeId != null && (deviceTypeId.equals("201c80c70c50031c110560717145f6665876dd6ec226b63e65b2612b3f932240") // 燃气传感器
                || deviceTypeId.equals("201c80c70c50031c1105b97394238d0ec887ac9437272fbf05c426a27346d940")); // 燃气传感器
    }

    /**
     * Two ids; isWaterSensor adds isWaterLogging22's id.
     */
    public boolean isWaterLogging20(String deviceTypeId) {
        return deviceTypeId != null && (deviceTypeId.equals("201c80c70c50031c1106b84fa0067aecdb57dbdc043e9b011caf885b1cea6240") // 水浸传感器
                || deviceTypeId.equals("201c80c70c50031c1106b97394238d2808d79185eeb603aa27b4e13947107d40")); // 水浸传感器
    }

    public boolean isScene60Alt(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("201c80c70c50031c30019591a5e8d49c5169b61e57a495993ef6803adbbf9d40"); // 场景面板
    }

    public boolean isScene20(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("201c80c70c50031c141160717145f6a10601949d20dbf63338eaa0aa2bfbb540");
    }

    public boolean isWaterBox(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("101c120024000810220100000046373035573030303000000000000000000000");
    }

    /**
     * Has no series suffix, yet it is in isSubDevice and is paired with isSoundLightAlarm22 in
     * isAlarmSiren.
     */
    public boolean isSoundLightAlarm(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("201c80c70c50031c1107d45452eead73945be91a4b9d71650b13112ac2163a40");
    }

    /**
     * Like isSoundLightAlarm, it has no suffix but is a sub-device. isInfraredSensor pairs it with
     * isInfraredDetector22.
     */
    public boolean isInfraredDetector(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("201c80c70c50031c1104d45452eead494cad45f4e9906b4d4f1760061d15fc40");
    }

    public boolean isChakongerJack(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("201c80c70c50031c14060dcfe615544ee1689867960aa2e4976054b446e38640");
    }

    public boolean isXiongMaiCamera(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("201c80c70c50031c1201d51095bf78756b3c1d8ea359fa97a934a9b9953b0540");
    }

    public boolean isBoShengBackgroundMusic(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("201c80c70c50031c0f056796ba777f6f5a4c0bff8a304e79b2a3e0daf3b4ac40");
    }

    /**
     * The shortest id, "06". isOwnerMultiMacDevice returns exactly this check, and the same
     * literal is listed in isKnownDeviceId.
     */
    public boolean isYodar(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("06");
    }

    public boolean isWindRain(String deviceTypeId) {
        // Its id is the first entry of isHashedDeviceId, so isScanBindType and needsCoupletLabel
        // are true for it.
        return deviceTypeId != null && deviceTypeId.equals("201c80c70c50031c11085acc13a3ab8b482c9a7ed0fc789dbdc32a827b2e5140");
    }

    public boolean isBabyPurifier(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("200c520800310110210107c67485d6828b64ef904ebd1c98a40eec70012aa740");
    }

    public boolean isSmartLockGatewayFive(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("201c80c70c50031c11012acaedd2bf000000e31a90a1cae2822c54fd83299440"); // 5代智能锁网关
    }

    public boolean isSmartLockGatewayTwo(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("201c80c70c50031c1101418ccf22c10000006067ba0a38c8daa38d4301f0d140"); // 智能锁网关
    }

    public boolean isUnikong(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("201c80c70c50031ca1010e8f4527ec0000004eaec756492cd91fa14fcfe7b940"); // 万能空调遥控器
    }

    public boolean isUVoiceBox(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("2054a0000426cb243b0198d5760c1d000000bd121b216b07e45bcaefe67fcc40");
    }

    public boolean isXiaoShuaiLaserTv(String deviceTypeId) {
        // Also listed in isHashedDeviceId, which makes it a scan-bind type.
        return deviceTypeId != null && deviceTypeId.equals("2010a3ce30000b1c0f019a1aebfd71000000865b342ef20a3f4e94d7058eb7c0"); // 激光电视
    }

    public boolean isRiscoYouXian(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("201c80c70c50031c1108b3cd1713cf0000001e12d1743a56ece571113d5f0040");
    }

    public boolean isGatewayHwWs2t(String deviceTypeId) {
        // Feeds isGatewayType, isGatewayPro, isGatewayHwws2t and isSubDeviceGateway, and is the
        // only type for which usesBooleanRemoveValue is true. getPlatformLabel maps the same id to
        // a label.
        return deviceTypeId != null && deviceTypeId.equals("201c80c70c50031c300138129b1e5d000000627e137bf2f25d2eef788dd9b440");
    }

    public boolean isGasDetector22(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("201c80c70c50031c11019c51152a01000000c23bf02f12a38abc882231849a40");
    }
    
    public boolean isSmokeDetector22(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("201c80c70c50031c11059c51152a0100000039989d5996003741f6c04f551740"); // 烟雾报警器
    }
    
    public boolean isInfraredDetector22(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("201c80c70c50031c11049c51152a010000006b6ca451c93eb8a7d06e3f4bea40"); // 人体红外
    }
    
    public boolean isWaterLogging22(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("201c80c70c50031c11069c51152a01000000237a0b545d698d89a2fc9174c740"); // 水浸
    }
    
    public boolean isDoorSensor22(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("201c80c70c50031c11039c51152a01000000311bc391045f005376f8a3e5bb40"); // 门磁
    }
    
    public boolean isSwitchZha(String deviceTypeId) {
        // isSwitchZhaLine's id is this id with "LINE" appended, so neither check accepts the
        // other's id. Only this one is in isSubDevice and createDevice.
        return deviceTypeId != null && deviceTypeId.equals("201c80c70c50031c14119c9aa4fad500000076ccc226d6853d755a8d2cb87b40");
    }

    public boolean isSwitchZhaLine(String deviceTypeId) {
        // No createDevice branch tests this id, so it builds a DefaultDevice. It is read only by
        // isGroupedDevice and isLinedDevice.
        return deviceTypeId != null && deviceTypeId.equals("201c80c70c50031c14119c9aa4fad500000076ccc226d6853d755a8d2cb87b40LINE");
    }
    
    public boolean isCurtainZha(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("201c80c70c50031c14139c9aa4fad5000000388e8c480a282293830b9ac9fa40");
    }
    
    public boolean isSceneZha(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("201c80c70c50031c14119c9aa4fad5000000c76b78af73e7e4e58dcd3d6d6e40");
    }
    
    public boolean isSosButton22(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("201c80c70c50031c110a84ff70a327000000f45db6c9088b2a65d336ebb06540"); // SOS遇紧急事件时，手动呼救
    }
    
    public boolean isSoundLightAlarm22(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("201c80c70c50031c110784ff70a327000000c9876977dc21d1022226fe9b5540"); // 声光报警器
    }
    
    public boolean isTuYaEnvirDetector(String deviceTypeId) {
        // "1113" is one of the ten ids isNumericTypeCode accepts and one of the checks
        // isMqttDevice combines.
        return deviceTypeId != null && deviceTypeId.equals("1113"); // 涂鸦四合一,温湿度，pm25,co2
    }
    
    public boolean isTuYaRemoteDefineSelf(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("1118");
    }
    
    public boolean isTuYaAirTempControl(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("1114");
    }
    
    public boolean isTuYaNewWindTempControl(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("1115");
    }
    
    public boolean isTuYaLandTempControl(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("1116");
    }

    public boolean isTuYaRemoteAir(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("1112"); // 红外空调
    }
    
    public boolean isTuYaRemoteTv(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("1111"); // 红外电视
    }
    
    public boolean isTuYaRemoteTvBox(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("1117"); // internet TV box
    }
    
    public boolean isTuYaSocket(String deviceTypeId) {
        // "1108" appears in the most places of any short id: isNumericTypeCode,
        // isNumericTypeCodeAlt, isHashedDeviceId, isMqttDevice, isCommandCapable and
        // isSupportedDevice.
        return deviceTypeId != null && deviceTypeId.equals("1108"); // 涂鸦插座
    }
    
    public boolean isTuYaRemoteControl(String deviceTypeId) {
        // "1110" shares the same set of uses as "1108": both numeric-code switches,
        // isHashedDeviceId and isMqttDevice.
        return deviceTypeId != null && deviceTypeId.equals("1110"); // 插座-红外转发器
    }
    
    public boolean isBlueTooth(String deviceTypeId) {
        // isBleLockDevice treats "0009" and "0010" as one group. Both therefore count in
        // isDoorLock and are kept out of isWifiType.
        return deviceTypeId != null && deviceTypeId.equals("0009"); // 蓝牙
    }

    public boolean isBlueToothAlt(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("0010"); // 蓝牙
    }

    public boolean isDoorPhone(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("0020"); // 可视门铃
    }

    public boolean isQiNiuCamera(String deviceTypeId) {
        // The only type for which needsBindTimeWindow is true.
        return deviceTypeId != null && deviceTypeId.equals("1007");
    }

    public boolean isXieChuangCamera(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("1207");
    }

    public boolean isQiangjiCamera(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("1307");
    }

    public boolean isNBLock(String deviceTypeId) {
        // isWifiType rejects this id explicitly. isDoorLock includes it.
        return deviceTypeId != null && (deviceTypeId.equals("0004"));
    }

    public boolean isSmartLock60s(String deviceTypeId) {
        return deviceTypeId != null && (deviceTypeId.equals("201c80c70c50031c1102ac92bdcbde0000009411fbc076679109ee07b8b56a40"));
    }
    public boolean isSmartDoor(String deviceTypeId) {
    	   return deviceTypeId != null && (deviceTypeId.equals("201c80c70c50031c141ac244823b9100000041185ba6d0fd7227b152cc00d040"));
        }
    public boolean isCnemaK(String deviceTypeId) {
 	   return deviceTypeId != null && (deviceTypeId.equals("201c80c70c50031c0f0898928047e700000079e454630b692738d80e20da5e40"));
     }
    public boolean isPanel70Switch(String deviceTypeId) {
        // Accepts any of four ids, all leading to Panel70SwitchDevice in createDevice.
        return deviceTypeId != null && (deviceTypeId.equals("201c80c70c50031c14118fe12438d20000009e18e7d7b85c0791398e3a934b40") || deviceTypeId.equals("201c80c70c50031c14118fe12438d2000000ab8d20f478a95b60506983078e40") || deviceTypeId.equals("201c80c70c50031c1406f94c452f4c00000082e373d6f7509fa95b06fcff5440") || deviceTypeId.equals("201c80c70c50031c1411aef8113e23000000b6b5b9db4a53d37f57889c93e840"));
    }
    public boolean isSocketDh201z(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("201c80c70c50031c140644d6a20dc600000071a0c1e76d5ae8b80edc1ed71540");
    }
    public boolean isControlPanel70(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("201c80c70c50031c11088fe12438d2000000893ca93c283f0a9ebc767863f940");
    }
    public boolean isScene60(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("201c80c70c50031c3001aef8113e230000009f78a613ca75e64cc7387ee06240");
    }
    public boolean isPanel70AdjustableSwitch(String deviceTypeId) {
        // Four ids, all building Panel70AdjustableSwitchDevice. The three isPanel70SwitchAlt
        // checks at the end of the list add further ids that build this same class.
        return deviceTypeId != null && (deviceTypeId.equals("201c80c70c50031c14134a83113b2a0000003ba77b4d373edf74bef6f85c6a40") || deviceTypeId.equals("201c80c70c50031c110d8fe12438d2000000f6c83aae1593593031c7d9c53e40") || deviceTypeId.equals("201c80c70c50031c14134a83113b2a00000009874730be54c2eb939eaac3e240")||deviceTypeId.equals("201c80c70c50031c10111b4d03cd130000006bd6fa5df4fc48f1bc16bea99240"));
    }
    public boolean isPanel70ColorTempLight(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("201c80c70c50031c1011a990391da60000006a0f0cf8dbf58887ef2d71216b40");
    }
    public boolean isPanel70RGBLight(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("201c80c70c50031c1011aef8113e23000000eeddda2b839d655501845ffe5e40");
    }
    public boolean isPanel70SwitchAltD(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("201c80c70c50031c1413cad2a79fab19eaeef1bf6450e704e7cdc68aceabd440");
    }
    public boolean isPanel70SwitchAltC(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("201c80c70c50031c0f07cad2a79fab62031c72294e42166393c322cbd08bdb40");
    }
    public boolean isPanel70SwitchAlt(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("201c80c70c50031c1413cad2a79fab9608b5078544a93f3088c028cbfbe65940");
    }
    public boolean isPanel70SwitchAltB(String deviceTypeId) {
        return deviceTypeId != null && deviceTypeId.equals("201c80c70c50031c1413c2d16d477900000054ae72f37e4d6f9021f55322f140");
    }

    /**
     * The class has no instance fields, so a separately constructed object gives the same answers
     * as the shared one.
     */
    public DeviceTypeIdManager() {

    }
    /**
     * Implemented by callers of queryAllProperty and queryStopAlarm. It is called back before
     * those methods return.
     */
    public interface CmdCallback {
        /**
         * isSuccess reflects only the isCommandCapable gate, not any reply from a device. data
         * always holds exactly one key with an empty value.
         */
        void onCallback(boolean isSuccess, LinkedHashMap<String, String> data);
    }

    // ---- Capability checks of the add/bind and device settings screens, built on the type checks above. ----

    /** Gateways of the newer (HW-WS2T) line. */
    public boolean isGatewayPro(String t) { return isGatewayHwWs2t(t); }
    /**
     * Differs from isGatewayHwWs2t only in the case of one letter, and returns that check's result
     * unchanged. isGatewayPro and isSubDeviceGateway are further aliases of the same check.
     */
    public boolean isGatewayHwws2t(String t) { return isGatewayHwWs2t(t); }
    /** Any gateway: the classic one or the HW-WS2T line. */
    public boolean isGatewayType(String t) { return isGateway(t) || isGatewayHwWs2t(t); }
    /** Gateways that the ZigBee sub-devices of the add list join (as AddDeviceData lists them). */
    public boolean isSubDeviceGateway(String t) { return isGatewayHwWs2t(t); }
    /** The same gate as the manual add list's online check (isGroupedDevice on the gateway's type). */
    public boolean needsOnlineGateway(String t) { return isGroupedDevice(t); }
    /** Wired (line) ZigBee switches, named and matched like the plain ZigBee switch. */
    public boolean isLinedDevice(String t) { return isSwitchZhaLine(t); }
    /**
     * True for the two ids "0009" and "0010" and false for everything else, including null.
     */
    public boolean isBleLockDevice(String t) { return isBlueTooth(t) || isBlueToothAlt(t); }
    /** The water-immersion sensor, bound through its own guide. */
    public boolean isWaterImmersionType(String t) { return isWaterLogging22(t); }
    /** Devices that join the home Wi-Fi themselves (not gateway sub-devices, BLE locks or gateways). */
    public boolean isWifiType(String t) {
        // The null test comes first, then each condition in order; the first that fails ends the
        // chain. Example: "1108" is supported, not a sub-device, gateway, BLE lock or "0004", so
        // the result is true. "0009" is supported but is a BLE lock, so the result is false.
        return t != null && isSupportedDevice(t) && !isSubDevice(t) && !isGatewayType(t) && !isBleLockDevice(t) && !isNBLock(t);
    }
    /** Locks whose passwords always belong to lock number 0 (the old lock and the alarm panel, as the lock list names them). */
    public boolean isFixedLockNumType(String t) { return isOldLock(t) || isRisco(t); }
    /** Devices bound by scanning the code on the device (the manual add list sends these to the scan screen too). */
    public static boolean isScanBindType(String t) { return isHashedDeviceId(t); }
    /** Devices bound by their scanned label, whose bind is checked against the bind history on the server. */
    public static boolean needsCoupletLabel(String t) { return isHashedDeviceId(t); }
    /** Devices whose state reaches the app over MQTT (the Tuya models). */
    public static boolean isMqttDevice(String t) {
        // Calling this static method creates the shared instance if it does not exist yet.
        DeviceTypeIdManager m = getInstance();
        // The ten checks here accept exactly the ids isNumericTypeCode lists. Unlike that switch,
        // a null t returns false here because each check guards it.
        return m.isTuYaSocket(t) || m.isTuYaRemoteControl(t) || m.isTuYaRemoteDefineSelf(t) || m.isTuYaEnvirDetector(t)
                || m.isTuYaRemoteAir(t) || m.isTuYaLandTempControl(t) || m.isTuYaRemoteTvBox(t) || m.isTuYaAirTempControl(t)
                || m.isTuYaRemoteTv(t) || m.isTuYaNewWindTempControl(t);
    }
    /** Devices that report software/hardware versions (gateway sub-devices and gateways). */
    public boolean hasVersionInfo(String t) { return isSubDevice(t) || isGatewayType(t); }
    /**
     * This and the nine aliases after it all return hasVersionInfo. Example: the isLight20 id (a
     * sub-device) or the isGatewayHwWs2t id (a gateway) makes all of them true.
     */
    public boolean showsSoftwareVersion(String t) { return hasVersionInfo(t); }
    public boolean showsHardwareVersion(String t) { return hasVersionInfo(t); }
    public boolean showsFirmwareVersion(String t) { return hasVersionInfo(t); }
    public boolean reportsVersion(String t) { return hasVersionInfo(t); }
    public boolean reportsSoftwareVersion(String t) { return hasVersionInfo(t); }
    public boolean reportsHardwareVersion(String t) { return hasVersionInfo(t); }
    public boolean reportsFirmwareVersion(String t) { return hasVersionInfo(t); }
    public boolean supportsVersionQuery(String t) { return hasVersionInfo(t); }
    public boolean hasDeviceVersion(String t) { return hasVersionInfo(t); }
    public boolean hasFirmwareInfo(String t) { return hasVersionInfo(t); }
    /** Wi-Fi devices show their module's software version. */
    public boolean hasModuleVersion(String t) { return isWifiType(t); }
    /** The radio type-approval (CMIIT) id of a type; none is recorded for any type here. */
    public String getCmiitId(String t) { return null; }
    /** Sub-devices are told to leave the gateway ("remove" = "1") when unbound. */
    public boolean needsRemoveOnUnbind(String t) { return isSubDevice(t); }
    /**
     * Returns false for every input, whatever the type.
     */
    public boolean needsDeleteDeviceOnUnbind(String t) { return false; }
    /**
     * True only for the isGatewayHwWs2t id.
     */
    public boolean usesBooleanRemoveValue(String t) { return isGatewayHwWs2t(t); }
    /**
     * Like usesRemovAttribute below, this returns false for every input.
     */
    public boolean usesDeleteDeviceAttribute(String t) { return false; }
    public boolean usesRemovAttribute(String t) { return false; }
    /** Music hosts of type "06" whose channels (one MAC each, picked in YodarSelectChannelActivity) are bound as "owner". */
    public boolean isOwnerMultiMacDevice(String t) { return isYodar(t); }
    /**
     * Returns false for every input. By contrast, isOwnerMultiMacDevice above is true for "06".
     */
    public boolean isOwnerSplitMacDevice(String t) { return false; }
    /** Cameras that need the user's bind time window opened before the bind. */
    public boolean needsBindTimeWindow(String t) { return isQiNiuCamera(t); }

    // ---- Security categories (the home tab's security card), built on the type checks above. ----

    public boolean isDoorLock(String t) {
        // Covers seven ids: one each from the four smart-lock checks and isNBLock, plus both ids
        // of isBleLockDevice. Null gives false.
        return isSmartLockTwo(t) || isOldLock(t) || isSmartLockFive(t) || isSmartLock60s(t) || isNBLock(t) || isBleLockDevice(t);
    }
    /**
     * This and the lines below each pair a 20-series (or unsuffixed) check with its 22-series
     * counterpart. A sensor of either generation therefore lands in the same security category.
     */
    public boolean isDoorSensor(String t) { return isDoorSensor20(t) || isDoorSensor22(t); }
    public boolean isInfraredSensor(String t) { return isInfraredDetector(t) || isInfraredDetector22(t); }
    public boolean isSmokeSensor(String t) { return isSmokeDetector20(t) || isSmokeDetector22(t); }
    public boolean isGasSensor(String t) { return isGasDetector20(t) || isGasDetector22(t); }
    public boolean isWaterSensor(String t) { return isWaterLogging20(t) || isWaterLogging22(t); }
    public boolean isSosButton(String t) { return isSosButton20(t) || isSosButton22(t); }
    /**
     * Pairs the unsuffixed isSoundLightAlarm with isSoundLightAlarm22, following the same pattern
     * as the sensor checks above.
     */
    public boolean isAlarmSiren(String t) { return isSoundLightAlarm(t) || isSoundLightAlarm22(t); }
}
