/*
 * One selectable role or department option, with a name, an id and a selection flag.
 */
package com.ralnoren.khbnew.ui.contact_all.bean;

/*角色、部门的选项*/
public class AddInputPublicBean {
    private String name;
    private String id;
    private boolean select;

    /**
     * Name comes before id; select starts false.
     */
    public AddInputPublicBean(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
