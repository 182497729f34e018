/*
 * Turns each item's getTarget text into lowercase pinyin with pinyin4j, derives an A-Z or # tag
 * from its first letter, sorts items with # last, and lists the tags present. convert must run
 * before sorting or getIndexTags, because both read the fields it sets, and sortSourceDatas calls
 * it itself. Items with a null target are left untouched, so headers keep the tags they set
 * themselves.
 */
package cn.ixrario.com.tview.city.IndexBar.helper;

import cn.ixrario.com.tview.city.IndexBar.bean.BaseIndexPinyinBean;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * IndexBar 的数据处理：汉字转拼音、取首字母标签、按拼音排序。
 * 多音字取 pinyin4j 给出的第一个读音。
 */
public class IndexBarDataHelper {

    private static final String OTHER_TAG = "#";

    /**
     * Stateless, so one shared instance serves every sort.
     */
    private static final Comparator<BaseIndexPinyinBean> PINYIN_ORDER = new Comparator<BaseIndexPinyinBean>() {
        @Override
        public int compare(BaseIndexPinyinBean a, BaseIndexPinyinBean b) {
            // # 排在所有字母之后，同一标签内按拼音
            boolean aOther = OTHER_TAG.equals(a.getBaseIndexTag());
            boolean bOther = OTHER_TAG.equals(b.getBaseIndexTag());
            if (aOther != bOther) {
                // Only the split between # and everything else is decided here. Within a group,
                // letter order follows the pinyin, whose first letter is the tag, so "beijing" (B)
                // sorts before "shanghai" (S).
                return aOther ? 1 : -1;
            }
            String pa = a.getBaseIndexPinyin();
            String pb = b.getBaseIndexPinyin();
            if (pa == null || pb == null) {
                // Items without pinyin, such as headers whose target is null, sort before items
                // with pinyin in the same group, and two nulls compare equal.
                return pa == null ? (pb == null ? 0 : -1) : 1;
            }
            // Plain String order, so "changsha" sorts before "chengdu" on the second letter.
            return pa.compareTo(pb);
        }
    };

    /**
     * 给 getTarget() 不为 null 的项填入拼音和索引标签
     */
    public void convert(List<? extends BaseIndexPinyinBean> datas) {
        for (BaseIndexPinyinBean bean : datas) {
            String target = bean.getTarget();
            // A null target keeps whatever tag and pinyin the item already had.
            if (target == null) {
                continue;
            }
            String pinyin = toPinyin(target);
            bean.setBaseIndexPinyin(pinyin);
            // Empty pinyin from a blank target gets a space, which falls outside A-Z and so
            // becomes #.
            char first = pinyin.isEmpty() ? ' ' : Character.toUpperCase(pinyin.charAt(0));
            // A target that starts with a digit or symbol, such as "3d", also gets #.
            bean.setBaseIndexTag(first >= 'A' && first <= 'Z' ? String.valueOf(first) : OTHER_TAG);
        }
    }

    /**
     * 转拼音后按首字母、拼音排序，# 在最后
     */
    public void sortSourceDatas(List<? extends BaseIndexPinyinBean> datas) {
        if (datas == null) {
            return;
        }
        convert(datas);
        // Collections.sort is stable, so items that compare equal keep their input order.
        Collections.sort(datas, PINYIN_ORDER);
    }

    /**
     * 数据里出现的索引标签，按数据顺序、不重复
     */
    public List<String> getIndexTags(List<? extends BaseIndexPinyinBean> datas) {
        List<String> tags = new ArrayList<>();
        for (BaseIndexPinyinBean bean : datas) {
            String tag = bean.getBaseIndexTag();
            // Null tags are skipped. The list holds one entry per distinct tag, so the linear
            // contains check stays short.
            if (tag != null && !tags.contains(tag)) {
                tags.add(tag);
            }
        }
        return tags;
    }

    /**
     * 汉字换成小写无声调拼音，其它字符照原样
     */
    static String toPinyin(String text) {
        // WITH_V writes ü as v and WITHOUT_TONE drops tone digits, so each reading uses only a-z.
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder sb = new StringBuilder();
        // Trimmed first, so leading spaces cannot turn the tag into #.
        for (char c : text.trim().toCharArray()) {
            String[] readings = null;
            try {
                // pinyin4j returns null for characters it has no reading for, such as Latin
                // letters, and those fall to the lowercase branch.
                readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // 上面的格式组合合法，不会走到这里
            }
            // Readings are joined with no separator, so two characters read bei and jing give
            // "beijing". A Latin 'A' becomes 'a'.
            sb.append(readings != null && readings.length > 0 ? readings[0] : String.valueOf(c).toLowerCase(Locale.US));
        }
        return sb.toString();
    }
}
