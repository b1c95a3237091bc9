/*
 * When an employee is picked, tells the customer selection view whether to query the customers of
 * someone other than the logged-in user, and for which employee.
 */
package com.wellavan.lightapp.visit;

import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.kehu.share.model.ContactInfo;
import com.wellavan.lightapp.view.EmployeeSelectView_Vertical;

/**
 * 员工选择监听
 *
 */
class AddRouteEmployeeSelectListener implements EmployeeSelectView_Vertical.EmployeeSelectListener {
    final SeniorVisitAddRouteActivity activity;

    AddRouteEmployeeSelectListener(SeniorVisitAddRouteActivity seniorvisitaddroutemapactivity) {
        activity = seniorvisitaddroutemapactivity;
    }

    @Override
    public void onEmployeeSelected(ContactInfo contact) {
        if (contact != null) {
            boolean hasChanged = false;
            // The check is against the current login's user id. Picking yourself turns off
            // other-employee querying and leaves the query employee id as it was. A null contact
            // changes nothing at all.
            if (LoginSettings.getInstance().getUserId(activity.context).equals(contact.id)) {
                hasChanged = false;
            } else {
                hasChanged = true;
            }

            activity.customerSelectView.setQueryOtherEmp(hasChanged);
            if (hasChanged) {
                // The id is read from the view's current selection, not from contact.
                activity.customerSelectView.setQueryEmpId(activity.employeeSelectView.getSelectedEmployee().id);
            }
        }
    }
}
