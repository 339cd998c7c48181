/*
 * Holds one DAO per entity table for a single session, each built from a private copy of the
 * master's config with the requested identity scope. Entity classes are registered against their
 * DAOs so the session's generic entity calls reach the right table. The getters give callers
 * direct access to each DAO.
 */
package cn.ixtato.data.db.dao.gdutil;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import cn.ixtato.data.db.dao.gdbean.DownLoadBean;
import cn.ixtato.data.db.dao.gdbean.HisRecordDbBean;
import cn.ixtato.data.db.dao.gdbean.LiveChannelBean;
import cn.ixtato.data.db.dao.gdbean.ReservationBean;
import cn.ixtato.data.db.dao.gdbean.VodCollectBean;

import java.util.Map;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DownLoadBeanDao downLoadBeanDao;
    private final HisRecordDbBeanDao hisRecordDbBeanDao;
    private final LiveChannelBeanDao liveChannelBeanDao;
    private final ReservationBeanDao reservationBeanDao;
    private final VodCollectBeanDao vodCollectBeanDao;

    /**
     * The config map comes from DaoMaster, so each DAO class used here must also be listed in its
     * DAO_CLASSES.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        downLoadBeanDao = new DownLoadBeanDao(config(daoConfigMap, DownLoadBeanDao.class, type), this);
        hisRecordDbBeanDao = new HisRecordDbBeanDao(config(daoConfigMap, HisRecordDbBeanDao.class, type), this);
        liveChannelBeanDao = new LiveChannelBeanDao(config(daoConfigMap, LiveChannelBeanDao.class, type), this);
        reservationBeanDao = new ReservationBeanDao(config(daoConfigMap, ReservationBeanDao.class, type), this);
        vodCollectBeanDao = new VodCollectBeanDao(config(daoConfigMap, VodCollectBeanDao.class, type), this);

        // Maps each entity class to its DAO so that the session's generic calls on an entity find
        // the right table.
        registerDao(DownLoadBean.class, downLoadBeanDao);
        registerDao(HisRecordDbBean.class, hisRecordDbBeanDao);
        registerDao(LiveChannelBean.class, liveChannelBeanDao);
        registerDao(ReservationBean.class, reservationBeanDao);
        registerDao(VodCollectBean.class, vodCollectBeanDao);
    }

    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap,
                                    Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        // The config is cloned so that the identity scope set up next belongs to this session
        // alone, not to the config shared by every session from the master; a class missing from
        // the map makes get return null and the clone throw NullPointerException.
        DaoConfig daoConfig = daoConfigMap.get(daoClass).clone();
        daoConfig.initIdentityScope(type);
        return daoConfig;
    }

    public DownLoadBeanDao getDownLoadBeanDao() {
        return downLoadBeanDao;
    }

    public HisRecordDbBeanDao getHisRecordDbBeanDao() {
        return hisRecordDbBeanDao;
    }

    public LiveChannelBeanDao getLiveChannelBeanDao() {
        return liveChannelBeanDao;
    }

    public ReservationBeanDao getReservationBeanDao() {
        return reservationBeanDao;
    }

    public VodCollectBeanDao getVodCollectBeanDao() {
        return vodCollectBeanDao;
    }
}
