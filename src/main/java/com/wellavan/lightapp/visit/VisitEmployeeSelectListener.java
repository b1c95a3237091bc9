/*
 * Reacts to an employee pick on the new-plan screen. It decides whether the query is for someone
 * else and passes that to the customer view. It then reloads plans for the picked employee on the
 * date currently shown.
 */
package com.wellavan.lightapp.visit;

import com.welmerex.gaea.client.config.AppConfig;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.kehu.share.model.ContactInfo;
import com.wellavan.lightapp.view.EmployeeSelectView_Vertical;

/**
 * 员工选择的回调
 *
 */
class VisitEmployeeSelectListener implements EmployeeSelectView_Vertical.EmployeeSelectListener {
	final VisitNewPlanActivity activity;

	VisitEmployeeSelectListener(VisitNewPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onEmployeeSelected(ContactInfo contact) {
        if (contact != null) {
            // The query counts as the user's own only when the picked id equals the logged-in user
            // id and AppConfig.ready is false; in every other case isQueryOther is true.
            if (LoginSettings.getInstance().getUserId(activity.context).equals(contact.id) && !AppConfig.ready) {
                activity.isQueryOther = false;
            } else {
                activity.isQueryOther = true;
            }
            activity.customerView.setQueryOther(activity.isQueryOther);

            if (activity.isQueryOther) {
                // This id comes from the employee view's current selection, not from contact.
                activity.customerView.setQueryEmpId(activity.employeeView.getSelectedEmployee().id);
            }
            activity.visitData = null;
            // 员工选择完毕 重新查询数据
            activity.loadPlans(contact.id, activity.dateView.getDateString("yyyy-MM-dd"));
        }
	}
}
