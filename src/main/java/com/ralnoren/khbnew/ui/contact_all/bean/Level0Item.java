/*
 * A collapsible group row with a title and a count; AbstractExpandableItem holds its
 * MemberListBean children.
 */
package com.ralnoren.khbnew.ui.contact_all.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/*通讯录可展开的分组：标题与人数*/
public class Level0Item extends AbstractExpandableItem<MemberListBean> implements MultiItemEntity {
    public String title;
    /**
     * num is kept as text, not as a number.
     */
    public String num;

    public Level0Item(String title, String num) {
        this.title = title;
        this.num = num;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
