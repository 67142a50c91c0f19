package app.clean

// 功能类型
enum class FeatureType {
    //清理垃圾
    Junk,

    // 加速
    Boost,

    // 节电 / 充电
    Battery,

    // 降温
    CPU,

    // 装新 / 刷机
    Install,

    // 卸旧
    UnInstall,

    // 钻梯（全球，国内）
    VPN
}
