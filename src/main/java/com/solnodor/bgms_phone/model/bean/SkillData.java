/*
 * One row in a voice-skill list: either a category header or a skill. The two-argument constructor
 * fills only category and the flag, leaving name, examples, resId and usage null or 0. The
 * four-argument constructor leaves isCategory false and category null, so readers check isCategory
 * before using either group of fields.
 */
package com.solnodor.bgms_phone.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 语音技能：分类标题，或带图标、例句和用法的技能
 */
public class SkillData implements Serializable {

    private String name;
    private List<String> exmaples;
    private int resId;
    private String usage;

    private boolean isCategory;
    private String category;

    public SkillData(String category, boolean isCategory) {
        this.category = category;
        this.isCategory = isCategory;
    }

    public SkillData(String name, List<String> exmaples, int resId, String usage) {
        this.name = name;
        this.exmaples = exmaples;
        this.resId = resId;
        this.usage = usage;
    }

    public String getName() {
        return name;
    }

    public List<String> getExmaples() {
        return exmaples;
    }

    public int getResId() {
        return resId;
    }

    public String getUsage() {
        return usage;
    }

    public boolean isCategory() {
        return isCategory;
    }

    public String getCategory() {
        return category;
    }
}
