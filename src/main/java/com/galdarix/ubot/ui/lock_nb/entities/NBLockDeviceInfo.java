/*
 * Extends BaseResult with two nested payloads: a Data block of device status strings and a
 * BaseInfo block of record strings. The outer class adds shortcut getters that forward to Data.
 * Each shortcut calls getData() and then dereferences the result, so it throws
 * NullPointerException when data is unset; check getData() first when the payload may be absent.
 * Data and BaseInfo are non-static inner classes, so each instance holds a reference to an
 * enclosing NBLockDeviceInfo and must be created through one.
 */
package com.galdarix.ubot.ui.lock_nb.entities;

import com.galdarix.ubot.bean.BaseResult;

/**
 * Nothing here builds the nested objects, so a new instance has baseInfo and data null until
 * setBaseInfo and setData are called.
 */
public class NBLockDeviceInfo extends BaseResult {

    private BaseInfo baseInfo;
    private Data data;

    /**
     * Returns the same value as getHardwareVersion(), since both read Data's HardwareVersion. This
     * name lacks the get prefix, so tools that discover bean getters by name will not list it.
     */
    public String HardwareVersion() {
        return getData().getHardwareVersion();
    }

    /**
     * Forwards to Data through getData(), so when data is null it throws rather than returning
     * null.
     */
    public String getActiveCode() {
        return getData().getActiveCode();
    }

    /**
     * Returns null until setBaseInfo runs. Unlike Data, BaseInfo has no outer shortcuts, so
     * callers must null-check this result.
     */
    public BaseInfo getBaseInfo() {
        return baseInfo;
    }

    /**
     * Returns the stored battery text as is. A caller needing a number must parse it and handle
     * null or non-numeric text.
     */
    public String getBatteryPercent() {
        return getData().getBatteryPercent();
    }

    public String getBlueToothVersion() {
        return getData().getBlueToothVersion();
    }

    /**
     * Named getCmd here but forwards to Data's getCMD(); only the case differs, and both return
     * the same CMD string.
     */
    public String getCmd() {
        return getData().getCMD();
    }

    /**
     * Returns the held Data object itself, so changes made through its setters show up in every
     * shortcut getter above.
     */
    public Data getData() {
        return data;
    }

    public String getHardwareVersion() {
        return getData().getHardwareVersion();
    }

    /**
     * Forwards to Data's ModemVersion with the same null-data behaviour as the other shortcuts.
     */
    public String getModemVersion() {
        return getData().getModemVersion();
    }

    /**
     * Uses the SignlPower spelling found in Data, so a search for the usual spelling misses both
     * this method and its target.
     */
    public String getSignlPower() {
        return getData().getSignlPower();
    }

    /**
     * Forwards to Data's SoftwareVersion; it throws when data is null.
     */
    public String getSoftwareVersion() {
        return getData().getSoftwareVersion();
    }

    public void setBaseInfo(BaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    /**
     * Replacing data changes what every shortcut getter returns, and passing null makes all of
     * them throw.
     */
    public void setData(Data data) {
        this.data = data;
    }

    /**
     * All 28 fields are strings, so values are kept as text and any arithmetic needs parsing
     * first. Only eight fields have outer shortcuts (hardware version reached by two of them); the
     * rest, such as SID, CellID, PCI or UserID, are reached only through getData().
     */
    public class Data {

        /**
         * Field names mix capitalised forms with one lower-case name (lastReportTime), so any code
         * that maps values by field name must match each case exactly as written.
         */
        private String SoftwareVersion;
        private String OpeningTime;
        private String NBTX;
        private String SID;
        private String BatteryPercent;
        private String NetInType;
        private String OpeningType;
        private String SNR;
        private String BTTX;
        private String UserType;
        private String lastReportTime;
        private String HardwareVersion;
        private String CMD;
        private String BTRX;
        private String CellID;
        private String PCI;
        private String NBRX;
        private String BlueToothVersion;
        private String ActiveCode;
        private String ModemVersion;
        private String WarningTime;
        private String OpeningInfo;
        private String WarningType;
        private String TXPower;
        private String SignlPower;
        private String EARFCN;
        private String TemporaryPwd;
        private String UserID;

        /**
         * Each getter returns one field unchanged, with no default for missing values, so null is
         * possible for every field.
         */
        public String getActiveCode() {
            return ActiveCode;
        }

        public String getBTRX() {
            return BTRX;
        }

        public String getBTTX() {
            return BTTX;
        }

        public String getBatteryPercent() {
            return BatteryPercent;
        }

        public String getBlueToothVersion() {
            return BlueToothVersion;
        }

        /**
         * Read by the outer getCmd(); the two names differ only in case.
         */
        public String getCMD() {
            return CMD;
        }

        public String getCellID() {
            return CellID;
        }

        public String getEARFCN() {
            return EARFCN;
        }

        public String getHardwareVersion() {
            return HardwareVersion;
        }

        public String getLastReportTime() {
            return lastReportTime;
        }

        public String getModemVersion() {
            return ModemVersion;
        }

        public String getNBRX() {
            return NBRX;
        }

        public String getNBTX() {
            return NBTX;
        }

        public String getNetInType() {
            return NetInType;
        }

        public String getOpeningInfo() {
            return OpeningInfo;
        }

        public String getOpeningTime() {
            return OpeningTime;
        }

        public String getOpeningType() {
            return OpeningType;
        }

        public String getPCI() {
            return PCI;
        }

        public String getSID() {
            return SID;
        }

        public String getSNR() {
            return SNR;
        }

        /**
         * The outer getSignlPower() forwards here, and both share this spelling, so renaming one
         * means renaming the other.
         */
        public String getSignlPower() {
            return SignlPower;
        }

        public String getSoftwareVersion() {
            return SoftwareVersion;
        }

        public String getTXPower() {
            return TXPower;
        }

        public String getTemporaryPwd() {
            return TemporaryPwd;
        }

        public String getUserID() {
            return UserID;
        }

        public String getUserType() {
            return UserType;
        }

        public String getWarningTime() {
            return WarningTime;
        }

        public String getWarningType() {
            return WarningType;
        }

        /**
         * Each setter assigns one field with no trimming, validation or null check, so the getters
         * return exactly what was stored.
         */
        public void setActiveCode(String ActiveCode) {
            this.ActiveCode = ActiveCode;
        }

        public void setBTRX(String BTRX) {
            this.BTRX = BTRX;
        }

        public void setBTTX(String BTTX) {
            this.BTTX = BTTX;
        }

        public void setBatteryPercent(String BatteryPercent) {
            this.BatteryPercent = BatteryPercent;
        }

        public void setBlueToothVersion(String BlueToothVersion) {
            this.BlueToothVersion = BlueToothVersion;
        }

        public void setCMD(String CMD) {
            this.CMD = CMD;
        }

        public void setCellID(String CellID) {
            this.CellID = CellID;
        }

        public void setEARFCN(String EARFCN) {
            this.EARFCN = EARFCN;
        }

        public void setHardwareVersion(String HardwareVersion) {
            this.HardwareVersion = HardwareVersion;
        }

        public void setLastReportTime(String lastReportTime) {
            this.lastReportTime = lastReportTime;
        }

        public void setModemVersion(String ModemVersion) {
            this.ModemVersion = ModemVersion;
        }

        public void setNBRX(String NBRX) {
            this.NBRX = NBRX;
        }

        public void setNBTX(String NBTX) {
            this.NBTX = NBTX;
        }

        public void setNetInType(String NetInType) {
            this.NetInType = NetInType;
        }

        public void setOpeningInfo(String OpeningInfo) {
            this.OpeningInfo = OpeningInfo;
        }

        public void setOpeningTime(String OpeningTime) {
            this.OpeningTime = OpeningTime;
        }

        public void setOpeningType(String OpeningType) {
            this.OpeningType = OpeningType;
        }

        public void setPCI(String PCI) {
            this.PCI = PCI;
        }

        public void setSID(String SID) {
            this.SID = SID;
        }

        public void setSNR(String SNR) {
            this.SNR = SNR;
        }

        public void setSignlPower(String SignlPower) {
            this.SignlPower = SignlPower;
        }

        public void setSoftwareVersion(String SoftwareVersion) {
            this.SoftwareVersion = SoftwareVersion;
        }

        public void setTXPower(String TXPower) {
            this.TXPower = TXPower;
        }

        public void setTemporaryPwd(String TemporaryPwd) {
            this.TemporaryPwd = TemporaryPwd;
        }

        public void setUserID(String UserID) {
            this.UserID = UserID;
        }

        public void setUserType(String UserType) {
            this.UserType = UserType;
        }

        public void setWarningTime(String WarningTime) {
            this.WarningTime = WarningTime;
        }

        public void setWarningType(String WarningType) {
            this.WarningType = WarningType;
        }
    }

    /**
     * Thirteen string fields that no outer shortcut reads. Reach them through getBaseInfo(), which
     * can be null.
     */
    public class BaseInfo {
        private String createTime;
        private String deviceName;
        private String mac;
        private String lastUpdateTime;
        private String createUser;
        private String lastUpdateUser;
        private String id;
        private String status;
        private String groupId;
        private String thirdPartyDeviceCode;
        private String isAdmin;
        private String prodCode;
        private String prodId;

        public String getCreateTime() {
            return createTime;
        }

        public String getCreateUser() {
            return createUser;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getGroupId() {
            return groupId;
        }

        /**
         * This id is a String, unlike the int id fields of other classes in this package, so
         * converting between them requires parsing.
         */
        public String getId() {
            return id;
        }

        /**
         * Returns the raw string with no boolean conversion, so callers decide which text counts
         * as true.
         */
        public String getIsAdmin() {
            return isAdmin;
        }

        public String getLastUpdateTime() {
            return lastUpdateTime;
        }

        public String getLastUpdateUser() {
            return lastUpdateUser;
        }

        /**
         * Returned as stored, with no normalisation of case or separators, so comparisons with
         * other mac strings depend on both using the same format.
         */
        public String getMac() {
            return mac;
        }

        public String getProdCode() {
            return prodCode;
        }

        public String getProdId() {
            return prodId;
        }

        public String getStatus() {
            return status;
        }

        public String getThirdPartyDeviceCode() {
            return thirdPartyDeviceCode;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsAdmin(String isAdmin) {
            this.isAdmin = isAdmin;
        }

        public void setLastUpdateTime(String lastUpdateTime) {
            this.lastUpdateTime = lastUpdateTime;
        }

        public void setLastUpdateUser(String lastUpdateUser) {
            this.lastUpdateUser = lastUpdateUser;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public void setProdCode(String prodCode) {
            this.prodCode = prodCode;
        }

        public void setProdId(String prodId) {
            this.prodId = prodId;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setThirdPartyDeviceCode(String thirdPartyDeviceCode) {
            this.thirdPartyDeviceCode = thirdPartyDeviceCode;
        }
    }
}
