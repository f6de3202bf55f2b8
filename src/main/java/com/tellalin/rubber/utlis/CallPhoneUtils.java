package com.tellalin.rubber.utlis;

/**
 * 拨打电话（与框架的 CallPhoneUtils 相同：打开拨号界面）
 */
public class CallPhoneUtils extends com.radish.framelibrary.utils.CallPhoneUtils {
}
