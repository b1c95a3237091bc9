/*
 * Applies a newly chosen executor. It records whether that person differs from the logged-in user,
 * passes this flag and the selected employee id to the customer select view, then reloads plans
 * for that employee on the current plan date.
 */
package com.wellavan.lightapp.visit;

import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.kehu.share.model.ContactInfo;
import com.wellavan.lightapp.view.EmployeeSelectView_Vertical;

/**
 * Description: 执行人响应
 */
class VisitPlanEmployeeListener implements EmployeeSelectView_Vertical.EmployeeSelectListener {


    final SeniorVisitNewPlanActivity activity;

    VisitPlanEmployeeListener(SeniorVisitNewPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmployeeSelected(ContactInfo info) {
        // A null selection is ignored.
        if (info != null) {
            String employeeId = LoginSettings.getInstance().getUserId(this.activity.context);
            // A match between the logged-in user id and the chosen id sets isOtherEmployee to
            // false.
            if (employeeId.equals(info.id)) {
                this.activity.isOtherEmployee = false;
            } else {
                this.activity.isOtherEmployee = true;
            }
            this.activity.customerSelectView.setOtherEmployee(this.activity.isOtherEmployee);
            // The query id is read back from employeeView rather than taken from info.
            this.activity.customerSelectView.setQueryEmpId(this.activity.employeeView.getSelectedEmployee().id);
            // loadedPlan is reset and employeeId updated before loadPlans runs; the date is passed
            // as yyyy-MM-dd.
            this.activity.loadedPlan = null;
            this.activity.employeeId = info.id;
            this.activity.loadPlans(this.activity.employeeId, this.activity.planDateView.getDateString("yyyy-MM-dd"));
        }
    }

}
