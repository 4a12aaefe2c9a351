/*
 * Carries the chosen department ids and names as two lists. The lists are stored by reference, so
 * later changes by the sender show through the getters.
 */
package com.ralnoren.khbnew.ui.contact_all.event;

import java.util.List;

/*选好的部门 id 与名称*/
public class CallDevelopEvent {
    private List<String> departmentId;
    private List<String> departmentName;

    public CallDevelopEvent(List<String> departmentId, List<String> departmentName) {
        this.departmentId = departmentId;
        this.departmentName = departmentName;
    }

    public List<String> getDepartmentId() {
        return departmentId;
    }

    public List<String> getDepartmentName() {
        return departmentName;
    }
}
