package cn.veldavo.nx_waterplatform.adapter;

/**
 * 只作为 RainWaterFM、RunwayWaterFM 中未使用字段的类型
 */
public class TestAdapter {
}
