/*
 * Converts Chinese characters to lowercase toneless pinyin with pinyin4j, and tests strings for
 * common Chinese characters.
 */
package com.melnovex.jumacommon.helper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

public class PinyinHelper {

    /**
     * 将字符串中的中文转化为拼音,其他字符不变
     *
     * @param inputString String 输入的字符串
     * @return String 转为拼音的字符串
     */
    public static String toPinyin(String inputString) {
        StringBuffer buffer = new StringBuffer();
        char[] input = inputString.toCharArray();
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);

        for (int i = 0; i < input.length; i++) {
            // 如果字符不是ASCII字符,则转为汉语拼音
            if (input[i] > '\u0080') {
                try {
                    String[] temp = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(
                            input[i], format);
                    buffer.append(temp[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 否则不转换
            } else {
                buffer.append(Character.toString(input[i]));
            }
        }
        return buffer.toString();
    }

    /**
     * 判断是否包含汉字
     */
    public static boolean isContainChinese(String str) {

        // The range U+4E00 to U+9FA5 covers the basic CJK ideographs, and find() stops at the
        // first match anywhere in the string.
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(str);
        return m.find();
    }
}
