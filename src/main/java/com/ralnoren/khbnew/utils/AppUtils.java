/*
 * Rounds amounts to two decimals, half up. BigDecimal.valueOf uses the double's shortest text, so
 * 2.675 gives "2.68" and 1 gives "1.00".
 */
package com.ralnoren.khbnew.utils;

import java.math.BigDecimal;

/**
 * 金额显示
 */
public class AppUtils {
    /** 保留两位小数（四舍五入） */
    public static String pointNum(double num) {
        return BigDecimal.valueOf(num).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
