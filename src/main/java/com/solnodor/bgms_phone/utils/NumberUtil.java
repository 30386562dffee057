/*
 * Shortens large counts with the units 万 (ten thousand) and 亿 (one hundred million).
 */
package com.solnodor.bgms_phone.utils;

import java.math.BigDecimal;

public class NumberUtil {
    /**
     * 将数字转换成简单的字符串表示
     * @param num
     * @return
     */
    public static String longToString(long num){
        String str="";
        if(num<10000){
            str+=num;
        }else{
            if(num<100000000){
                // Rounds half up to one decimal, so 123456 gives 12.3万 and 20000 gives 2.0万, since
                // doubleValue keeps the .0.
                str+=(new BigDecimal(num/10000.0).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue())+"万";
            }else{
                str+=(new BigDecimal(num/100000000.0).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue())+"亿";

            }
        }
        return str;
    }
}
