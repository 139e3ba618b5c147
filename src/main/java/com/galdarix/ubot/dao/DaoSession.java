/*
 * Gives each caller the four DAOs bound to one database and one identity scope. The constructor
 * copies each DAO's config from the map the master built and gives the copy the requested scope.
 * It then builds the DAO around that copy and registers it under its entity class, so the getters
 * and the base session's generic entity methods reach the same instances.
 */
package com.galdarix.ubot.dao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * greenDAO session of the app's database: the NAS file, city, province and NAS transfer DAOs.
 */
public class DaoSession extends AbstractDaoSession {
    private final NasFileDao nasFileDao;
    private final PositionBeanDao positionBeanDao;
    private final ProvinecBeanDao provinecBeanDao;
    private final FtpUpOrDownloadBeanDao ftpUpOrDownloadBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The clone keeps initIdentityScope from altering the master's shared config, so separate
        // sessions do not share cached entities. A DAO class missing from the map makes get return
        // null and the clone call throw.
        DaoConfig nasFileConfig = daoConfigMap.get(NasFileDao.class).clone();
        nasFileConfig.initIdentityScope(type);
        DaoConfig positionConfig = daoConfigMap.get(PositionBeanDao.class).clone();
        positionConfig.initIdentityScope(type);
        DaoConfig provinecConfig = daoConfigMap.get(ProvinecBeanDao.class).clone();
        provinecConfig.initIdentityScope(type);
        DaoConfig ftpConfig = daoConfigMap.get(FtpUpOrDownloadBeanDao.class).clone();
        ftpConfig.initIdentityScope(type);
        nasFileDao = new NasFileDao(nasFileConfig, this);
        positionBeanDao = new PositionBeanDao(positionConfig, this);
        provinecBeanDao = new ProvinecBeanDao(provinecConfig, this);
        ftpUpOrDownloadBeanDao = new FtpUpOrDownloadBeanDao(ftpConfig, this);
        // Registering by entity class lets AbstractDaoSession route generic calls such as
        // insert(entity) to the matching DAO.
        registerDao(NasFile.class, nasFileDao);
        registerDao(PositionBean.class, positionBeanDao);
        registerDao(ProvinecBean.class, provinecBeanDao);
        registerDao(FtpUpOrDownloadBean.class, ftpUpOrDownloadBeanDao);
    }

    public NasFileDao getNasFileDao() {
        return nasFileDao;
    }

    public PositionBeanDao getPositionBeanDao() {
        return positionBeanDao;
    }

    public ProvinecBeanDao getProvinecBeanDao() {
        return provinecBeanDao;
    }

    public FtpUpOrDownloadBeanDao getFtpUpOrDownloadBeanDao() {
        return ftpUpOrDownloadBeanDao;
    }
}
