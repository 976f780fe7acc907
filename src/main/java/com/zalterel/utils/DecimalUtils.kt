package com.zalterel.utils

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 描述：小数处理工具类
 *
 * 功能：
 * - 格式化 BigDecimal 为指定精度的字符串
 * - 限制字符串的小数位数
 * - 验证小数位数是否有效
 *
 */
object DecimalUtils {

    /**
     * 将 BigDecimal 格式化为指定精度的字符串（向下截断）
     *
     * @param bigDecimal 需要格式化的数值
     * @param scale 保留的小数位数
     * @return 格式化后的字符串
     */
    fun format2String(bigDecimal: BigDecimal, scale: Int): String {
        // DOWN truncates toward zero, never rounds up: 1.239 at scale 2 gives "1.23", and -1.239
        // gives "-1.23".
        return bigDecimal.setScale(scale, RoundingMode.DOWN).toString()
    }

    /**
     * 限制小数位数
     *
     * 规则：
     * 1. 以 . 开头时返回 "0."
     * 2. 小数位数超过 maxDecimals 时截断为 maxDecimals 位
     *
     * @param string 当前输入的字符串
     * @param maxDecimals 允许的小数位数
     * @return 处理后的字符串，如果不需要处理则返回 null
     */
    fun limitDecimals(string: String, maxDecimals: Int): String? {
        return when {
            // Null means the input needs no change; a string without a dot is returned as is.
            string.indexOf(".") == -1 -> null
            string.indexOf(".") == 0 -> "0."
            // Example with maxDecimals 2: "12.345" has length 6 and the dot at 2, and 6 - 2 = 4 >
            // 3, so it is truncated.
            string.length - string.indexOf(".") > maxDecimals + 1 -> {
                val decimal = if (string.isEmpty()) BigDecimal(0.0) else BigDecimal(string)
                format2String(decimal, maxDecimals)
            }
            else -> null
        }
    }

    /**
     * 判断小数位数是否在允许范围内
     *
     * @param string 当前输入的文本
     * @param allowedLength 允许的小数位数
     * @return true 表示小数位数有效，false 表示超出限制
     */
    fun isDecimalLengthValid(string: String, allowedLength: Int): Boolean {
        val array = string.split(".")
        // The limit is exclusive: "1.23" with allowedLength 2 has two decimals, so it counts as
        // invalid.
        return array.size <= 1 || array[1].length < allowedLength
    }
}
