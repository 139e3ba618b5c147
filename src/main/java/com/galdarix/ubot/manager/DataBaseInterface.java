package com.galdarix.ubot.manager;

/**
 * Key-value storage contract. A key holds one value, and writing the same key again replaces it.
 */
public interface DataBaseInterface {
    /**
     * 添加对象
     *
     * @param key
     * @param object
     */
    void addData(String key, Object object);

    /**
     * 删除对象
     *
     * @param key
     */
    void delectData(String key);

    /**
     * 查询对象
     *
     * @param key
     */
    <T> T queryData(String key, Class<T> classOfT);

    /**
     * 更新对象
     *
     * @param key
     * @param object
     */
    void updateData(String key, Object object);
}
