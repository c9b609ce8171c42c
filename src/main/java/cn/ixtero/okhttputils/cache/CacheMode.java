package cn.ixtero.okhttputils.cache;

/**
 * Reordering these constants changes their ordinal() values, so any stored or compared ordinals
 * would shift.
 */
public enum CacheMode {
    /**
     * 以请求url为key的请求策略，缓存一组数据。
     * 根据不同的请求方式，缓存策略有所不同。
     * GET  请求会缓存get的url请求结果
     * POST 请求会缓存post的form表单的请求结果（表单参数）
     * 其他等.......
     */
    DEFAULT,
    /**
     * 不使用缓存
     */
    NO_CACHE,
    /**
     * 先请求网络，如果请求网络失败，则读取缓存，如果读取缓存失败，本次请求失败
     */
    REQUEST_FAILED_READ_CACHE,
    /**
     * 先使用缓存，如果缓存不存在，请求网络
     */
    IF_NONE_CACHE_REQUEST,
    /**
     * 先使用缓存，不管是否存在，仍然请求网络
     */
    FIRST_CACHE_THEN_REQUEST
}
