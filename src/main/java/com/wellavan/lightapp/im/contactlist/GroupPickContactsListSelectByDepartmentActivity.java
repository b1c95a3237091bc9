/*
 * Lets the user pick chat members from a department tree, then opens a private chat, creates a
 * group or returns the picks to the caller. onCreate reads the existing member ids, the new-group
 * flag and the group id from the intent; LoadContactsThread then fills loadedContacts off the main
 * thread and posts to the handler built in initHandler. Row taps toggle nodes inside the
 * GroupPickTreeAdapter. The confirm text copies the checked nodes into selectedContacts.
 * collectSelectedIds turns those into the ids, names and JSON that createGroup or the activity
 * result carry onward.
 */
package com.wellavan.lightapp.im.contactlist;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.event.EventBus;
import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.im.RongYunGroup;
import com.wellavan.base.db.im.RongYunGroupManager;
import com.wellavan.base.db.offlinedata.OfflineDataManager.DataScope;
import com.wellavan.base.db.offlinedata.OfflineDataQuery;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.im.contactlist.adapter.GroupPickTreeAdapter;
import com.wellavan.lightapp.im.net.RequestThread;
import com.wellavan.lightapp.im.net.message.GroupCreateRequest;
import com.wellavan.lightapp.kehu.share.model.DepartmentNode;
import com.wellavan.lightapp.view.CustomerToast;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupPickContactsListSelectByDepartmentActivity extends
        WqBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Written by LoadContactsThread on a background thread and read by the list handler after
     * message 1 arrives; it holds only the top level of the tree.
     */
    List<DepartmentNode> loadedContacts;

    /**
     * Static, so the field outlives the activity instance; initViews reassigns it and hides it
     * each time the screen is created.
     */
    public static TextView topRightText;

    public static ListView pickListView;

    private ImageView topLeftIcon;
    private TextView centerTitle;
    GroupPickTreeAdapter contactAdapter;
    private Handler loadHandler;
    /**
     * Ids already in the group, read from the intent. collectSelectedIds dereferences it without a
     * null check, so callers must always put this extra.
     */
    ArrayList<String> existingMemberIds;

    private String groupId;
    /**
     * Read from the "isCreatingNewGroup" extra, with false as the default. It decides whether the
     * confirm tap opens a chat or creates a group instead of returning a result.
     */
    protected boolean isCreatingNewGroup = false;
    String groupName;

    private RongYunGroup groupInfo;

    /**
     * Set by collectSelectedIds to the comma-joined names of the newly added members.
     */
    private String memberNames = "";
    /**
     * Set by collectSelectedIds to a JSON array of {"userid","name"} objects for the newly added
     * members.
     */
    String memberJson = "";

    public String pendingText = "";

    /**
     * Refilled from the adapter's checked nodes on each confirm tap; collectSelectedIds reads it.
     */
    public List<DepartmentNode> selectedContacts = new ArrayList<DepartmentNode>();

    /**
     * Receives the reply to the group-create request that createGroup posts.
     */
    public Handler callbackHandler = new DepartmentGroupCreateHandler(this);

    /**
     * Builds one level of the tree. For a real department, it returns the department's employees
     * (queried with DataScope.ALL) followed by its direct child departments. For null, it returns
     * only the children of a node with id "-1". Each returned node is marked loaded and given
     * rootDept as its parent, so top-level nodes have a null parent.
     */
    private List<DepartmentNode> loadContacts(DepartmentNode rootDept) {
        DepartmentNode tempRootDept = new DepartmentNode();
        tempRootDept.id = "-1";

        List<DepartmentNode> resultList = new ArrayList<DepartmentNode>();

        if (rootDept != null) {
            resultList.addAll(OfflineDataQuery.getInstance(this).listEmployeesOfDept(
                    rootDept, DataScope.ALL, false));
        }

        resultList.addAll(OfflineDataQuery.getInstance(this).listDeptChildren(rootDept != null ? rootDept : tempRootDept,
               DataScope.SELF));

        for (int i = 0; i < resultList.size(); i++) {
            resultList.get(i).loaded = true;
            resultList.get(i).parent = rootDept;
        }

        return resultList;
    }

    private void initHandler() {
        loadHandler = new DepartmentListHandler(this);
    }

    private void initViews() {
        topLeftIcon = (ImageView) findViewById(R.id.im_topbar_iv_left);
        topLeftIcon.setOnClickListener(this);

        centerTitle = (TextView) findViewById(R.id.im_topbar_tv_center);

        topRightText = (TextView) findViewById(R.id.im_topbar_tv_right);
        topRightText.setVisibility(View.GONE);
        topRightText.setOnClickListener(this);

        centerTitle.setText(getResources().getString(
                R.string.share_str_customrshare_selectbydept));

        pickListView = (ListView) findViewById(R.id.im_grouppickcontactslistselectbydepartment_lv);
        pickListView.setOnItemClickListener(this);

        // The load reports through loadHandler, which must already exist; onCreate therefore calls
        // initHandler before initViews.
        new LoadContactsThread(loadHandler).start();

        showProgressDialog("");
    }

    /**
     * Returns the comma-separated ids of the selected nodes that are not in existingMemberIds, and
     * sets memberNames and memberJson for the same nodes. For example, picks A (id 7) and B (id
     * 9), where 9 is already a member, yield "7", the names "A" and [{"userid":"7","name":"A"}].
     * If every pick is already a member, the result is "" and memberJson is "[]".
     */
    private String collectSelectedIds() {
        StringBuilder selectedIds = new StringBuilder();
        StringBuilder selectedNames = new StringBuilder();

        try {
            JSONArray memberJsonarray = new JSONArray();

            final int contactCount = selectedContacts.size();

            for (int i = 0; i < contactCount; i++) {
                final String contactId = selectedContacts.get(i).id;
                final String contactName = selectedContacts.get(i).name;
                if (!existingMemberIds.contains(contactId)) {
                    selectedIds.append(contactId);
                    selectedIds.append(",");

                    selectedNames.append(contactName);
                    selectedNames.append(",");

                    JSONObject memberJsonObj = new JSONObject();
                    memberJsonObj.put("userid", contactId);
                    memberJsonObj.put("name", contactName);
                    memberJsonarray.put(memberJsonObj);
                }
            }

            // Drops the trailing separator, so "7,8," becomes "7,8".
            if (selectedIds.toString().endsWith(",")) {
                selectedIds.deleteCharAt(selectedIds.length() - 1);
            }

            if (selectedNames.toString().endsWith(",")) {
                selectedNames.deleteCharAt(selectedNames.length() - 1);
            }

            // If building the JSON throws, memberJson and memberNames keep their previous values,
            // while the ids gathered so far are still returned.
            memberJson = memberJsonarray.toString();

            memberNames = selectedNames.toString();
        } catch (Exception e) {
        }

        return selectedIds.toString();
    }

    /**
     * Sends a group-create request carrying groupName and the new member ids with the current
     * user's id added. The reply goes to callbackHandler.
     */
    public void createGroup(String groupName) {
        this.showProgressDialog(getString(R.string.creating_group));

        String newMemberIds = collectSelectedIds();

        // memberNames is current here only because collectSelectedIds ran on the line above. The
        // resulting text (inviter name, invite string, names, joined string, group name) is sent
        // as the request's groupId.
        String groupKey = LoginSettings.getInstance().getPersonName(mContext) +
                getString(R.string.invite) + memberNames +
                getString(R.string.joined) + groupName;

        // The current user is appended unless already present, so "7,9" becomes "7,9,12" for user
        // 12.
        if (!Arrays.asList(newMemberIds.split(",")).contains(LoginSettings.getInstance().getUserId(mContext))) {
            newMemberIds = newMemberIds
                    + ","
                    + LoginSettings.getInstance().getUserId(this.mContext);
        }

        GroupCreateRequest request = new GroupCreateRequest(auth_code,
                groupName, newMemberIds);

        request.groupId = groupKey;
        this.groupName = groupName;
        new RequestThread(callbackHandler, request).start();
    }

    /**
     * Only RESULT_OK from request code 106 is acted on: this screen passes the result up and
     * closes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        switch (resultCode) {
        case RESULT_OK:
            switch (requestCode) {
            case 106:
                setResult(resultCode);
                finish();
                break;
            }
            break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.im_topbar_iv_left:
            back();
            break;
        case R.id.im_topbar_tv_right:
            // The adapter's checked nodes are filtered again on their checked flag before being
            // kept.
            List<DepartmentNode> groupMembers = ((GroupPickTreeAdapter) pickListView
                .getAdapter()).getCheckedNodes();

            selectedContacts.clear();

            for(int i=0; i<groupMembers.size(); i++){
                if(groupMembers.get(i).checked){
                    selectedContacts.add(groupMembers.get(i));
                }
            }

            if (isCreatingNewGroup) {
                // Exactly one pick opens a private chat whose target id is the tenant id, "_" and
                // the picked node's id. A pick whose name equals ExmobiApp.getUsername() instead
                // shows a toast and keeps this screen open.
                if (selectedContacts.size() == 1) {
                    String imId = LoginSettings.getInstance().getTenantId(this);
                    String myId = selectedContacts.get(0).id;
                    String receiverNick = selectedContacts.get(0).name;
                    if (receiverNick.equals(ExmobiApp.getUsername())) {
                        CustomerToast.showToast(this,
                                getString(R.string.chat_with_self_error));
                        return;
                    } else {
                        RongIM.getInstance().startPrivateChat(mContext,
                                imId + "_" + myId, receiverNick);

                        // Posts a "close_activity" event addressed to each of the two picker
                        // classes.
                        EventBus.getInstance().post("close_activity",
                                null, GroupPickContactsListActivity.class);
                        EventBus.getInstance().post("close_activity",
                                null, GroupPickContactsListSelectByDepartmentActivity.class);

                        overridePendingTransition(R.anim.slide_right_in,
                                R.anim.slide_left_out);
                    }
                } else {
                    List<DepartmentNode> groupMembersGroup = ((GroupPickTreeAdapter) pickListView
                        .getAdapter()).getCheckedNodes();

                    List<DepartmentNode> selectedContactsGroup = new ArrayList<DepartmentNode>();

                    for(int i=0; i<groupMembersGroup.size(); i++){
                        if(groupMembersGroup.get(i).checked){
                            selectedContactsGroup.add(groupMembersGroup.get(i));
                        }
                    }

                    // Any count other than one, zero included, goes to createGroup with the
                    // R.string.group name.
                    this.createGroup(this.getString(R.string.group));
                }

                // The new-group path returns without setting an activity result.
                return;
            }

        	if(groupInfo != null) {
        	}

            // For an existing group, the new ids, names and JSON go back under "newmembers",
            // "groupMembersName" and "groupUserExtra". collectSelectedIds runs in the first
            // putExtra, so memberNames and memberJson are already updated when the later calls
            // read them.
            setResult(
                RESULT_OK,
                new Intent().putExtra(
                		"newmembers", collectSelectedIds()).putExtra(
                		"groupMembersName", memberNames).putExtra(
                                "groupUserExtra", memberJson));
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.requestNoTitle(this);
        setContentView(R.layout.im_activity_grouppickcontactslistselectbydepartment);

        Intent intent = getIntent();
        existingMemberIds = intent.getStringArrayListExtra(
                "exitingMembers");
        isCreatingNewGroup = intent.getBooleanExtra(
                "isCreatingNewGroup", isCreatingNewGroup);
        groupId = intent.getStringExtra("groupId");

        // Only an existing group is looked up; for a new group, groupInfo stays null.
        if (!isCreatingNewGroup) {
            groupInfo = RongYunGroupManager.getInstance().getGroupOfCurrentUser(groupId);
        }

        initHandler();
        initViews();

        EventBus.getInstance().addObserver(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        GroupPickTreeAdapter treeAdapter = (GroupPickTreeAdapter) parent.getAdapter();

        // Selection lives in the adapter's nodes rather than in selectedContacts until the confirm
        // tap collects it.
        treeAdapter.toggleNode(position);
    }

    /**
     * Runs loadContacts(null) off the main thread and assigns the outer loadedContacts before
     * sending, so the handler sees the new list.
     */
    class LoadContactsThread extends Thread {

        private Handler handler;

        public LoadContactsThread(Handler h) {
            handler = h;
        }

        private void notifyResult(boolean success) {
            Message retMsg = new Message();

            if (success) {
                retMsg.what = 1;
            } else {
                retMsg.what = 0;
            }

            // With a null handler the result is dropped and nothing is posted.
            if (handler != null) {
                handler.sendMessage(retMsg);
            }
        }

        @Override
        public void run() {
            loadedContacts = loadContacts(null);

            // loadContacts always returns a list, so this branch posts 1 even when the list is
            // empty.
            if (loadedContacts != null) {
                notifyResult(true);
            } else {
                notifyResult(false);
            }
        }
    }
}
