/*
 * Each edit of the search box trims the text; a non-empty keyword starts a scan on
 * HandlerFactory.executor. The scan checks all visible contacts, sorted by last chat, and all
 * groups of type 0 for the keyword as a substring. Matches record where the keyword starts and
 * ends. The results are posted to the main handler, which applies them only if the box still holds
 * that same keyword, and then switches between the result layout and the guide scroll view. VIP
 * users also get filter labels loaded on open and can save a query to history with the Done key;
 * tapping a result or a history entry feeds the guide view's history as well.
 */
package com.mitera.bradelia.module.main.fragment.contacts;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.common.handler.HandlerFactory;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.db.entry.GroupInfoBean;
import com.mitera.bradelia.data.store.ContactManager;
import com.mitera.bradelia.data.store.ContactSorter;
import com.mitera.bradelia.data.store.GroupDataManager;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.main.fragment.contacts.listener.ContactUpdateListener;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.ContactSearchGuideView;
import com.mitera.bradelia.views.F2ContactSearchListView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import net.bradelia.base.ApiRequestCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.bradelia.api.GetFilterLabelsRequest;
import net.bradelia.api.GetFilterLabelsResponse;

/**
 * Searches the local contacts and groups by keyword.
 */
public class ContactSearchActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout resultLayout;
    private ContactSearchGuideView guideView;
    private ScrollView resultScrollView;
    private ImageView clearButton;
    private EditText searchInput;
    private F2ContactSearchListView contactListView, groupListView;
    /**
     * These two lists are replaced only in refreshResultViews on the main handler; the Done-key
     * check reads them to decide whether to save history.
     */
    private final List<F2ContactSearchListView.InnerBean> contactResults = new ArrayList<>();
    private final List<F2ContactSearchListView.InnerBean> groupResults = new ArrayList<>();
    private View dividerView;

    private ContactSearchGuideView.OnHistoryClickCallBack guideCallback = new ContactSearchGuideView.OnHistoryClickCallBack() {
        @Override
        public void onHistoryClick(String query) {
            // Setting the text fires searchWatcher, so picking a history entry runs the search;
            // the cursor is then moved to the end.
            searchInput.setText(query);
            searchInput.setSelection(searchInput.getText().toString().length());
        }
    };

    private ContactUpdateListener contactClickCallback = new ContactUpdateListener() {
        @Override
        public void onContactUpdated(String adapterPosition, long friendId) {
            String searchText = adapterPosition;
            // A boss saves the current input as history; other users save the string the list view
            // passes in.
            if (UserManager.isBoss()) {
                searchText = searchInput.getText().toString();
            }
            guideView.addSearchHistory(searchText);
            // The event sends 0 as its first value, then the current input and the friend ID.
            EventTracker.obtain().action("f2-search-click-detail").param("", String.valueOf(0)).param("", searchInput.getText().toString()).param("", String.valueOf(friendId)).send();

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boss_contact_search);
        initViews();
        loadFilterLabels();
    }

    private void initViews() {
        contactListView = findViewById(R.id.ll_contact);
        groupListView = findViewById(R.id.ll_group);
        resultLayout = findViewById(R.id.ll_result);
        searchInput = findViewById(R.id.et_input);
        clearButton = findViewById(R.id.iv_clear);
        resultScrollView = findViewById(R.id.scrollView);
        guideView = findViewById(R.id.guide_view);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        dividerView = findViewById(R.id.view_divider);
        clearButton.setOnClickListener(this);
        searchInput.addTextChangedListener(this.searchWatcher);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Action 6 is the Done IME action; only VIP users handle it here. Returning false
                // for everyone else leaves the default editor behaviour in place.
                if (UserManager.isVip() && actionId == 6) {
                    String keyword = searchInput.getText().toString();
                    boolean hasResult = LList.getCount(contactResults) > 0 || LList.getCount(groupResults) > 0;
                    if (hasResult) {
                        // History is saved only when the last applied search found a contact or a
                        // group.
                        guideView.addSearchHistory(keyword);
                    }
                    return true;
                }
                return false;
            }
        });
        // The hint depends on the role, matching the fields that buildSearchText joins for bosses
        // and for other users.
        searchInput.setHint(UserManager.isBoss() ? "通过姓名搜索联系人" : "通过姓名或公司名搜索联系人");
        this.contactListView.setOnItemClickCallBack(this.contactClickCallback);
        this.groupListView.setOnItemClickCallBack(this.contactClickCallback);
        this.guideView.setOnHistoryClickCallBack(this.guideCallback);
    }

    public void loadFilterLabels() {
        // Users without VIP send no request, so the guide view never receives filter labels.
        if (UserManager.isVip()) {
            HttpExecutor.execute(new GetFilterLabelsRequest(new ApiRequestCallback<GetFilterLabelsResponse>() {
                @Override
                public void onStart() {
                    super.onStart();
                    showProgressDialog("加载数据中……");
                }

                @Override
                public void onSuccess(HttpResponse2<GetFilterLabelsResponse> result) {
                    GetFilterLabelsResponse response = result.data;
                    guideView.setFilterLabels(response.labels, response.url);
                }

                @Override
                public void onComplete() {
                    dismissProgressDialog();
                }

                @Override
                public void onFailed(HttpError error) {
                    T.ss(error.getErrorReason());
                }
            }));
        }
    }

    private void searchContacts(String keyword) {
        HandlerFactory.executor.execute(new Runnable() {
            @Override
            public void run() {
                List<F2ContactSearchListView.InnerBean> foundContacts = new ArrayList<>();
                List<F2ContactSearchListView.InnerBean> foundGroups = new ArrayList<>();
                List<ContactBean> contactBeans = ContactManager.getInstance().getAllVisibleContacts();
                List<GroupInfoBean> groups = GroupDataManager.getInstance().getGroups();
                // Sorting first makes the matched contacts come out in last-chat order.
                ContactSorter.sortByLastChat(contactBeans);
                Iterator<ContactBean> it = contactBeans.iterator();
                while (it.hasNext()) {
                    ContactBean next = it.next();
                    // Null contacts are skipped; group entries get no such check.
                    if (next != null) {
                        String buildSearchText = buildSearchText(next);
                        // A case-sensitive substring search over the joined text. For example, the
                        // keyword "Smith" in "Anna Smith" gives start 5 and end 10, where the end
                        // is exclusive.
                        int indexOf = buildSearchText.indexOf(keyword);
                        if (indexOf >= 0) {
                            int length = indexOf + keyword.length();
                            F2ContactSearchListView.InnerBean innerBean = new F2ContactSearchListView.InnerBean();
                            innerBean.setJobId(next.jobId);
                            innerBean.setFromDZ(next.friendSource == 1);
                            innerBean.setAvatarUrl(next.friendDefaultAvatar);
                            innerBean.setEndIndex(length);
                            innerBean.setStartIndex(indexOf);
                            innerBean.setJobIntentId(next.jobIntentId);
                            // The shown name is the whole joined text, so the start and end
                            // indexes point into that string.
                            innerBean.setName(buildSearchText);
                            innerBean.setFriendId(next.friendId);
                            foundContacts.add(innerBean);
                        }
                    }
                }
                Iterator<GroupInfoBean> it2 = groups.iterator();
                while (it2.hasNext()) {
                    GroupInfoBean next2 = it2.next();
                    int indexOf2 = next2.name.indexOf(keyword);
                    // Groups are matched on their name only, and only when their type is 0.
                    if (indexOf2 >= 0 && next2.type == 0) {
                        int length2 = indexOf2 + keyword.length();
                        F2ContactSearchListView.InnerBean innerBean2 = new F2ContactSearchListView.InnerBean();
                        innerBean2.setAvatarUrl(next2.avatarUrl);
                        innerBean2.setEndIndex(length2);
                        innerBean2.setStartIndex(indexOf2);
                        innerBean2.setName(next2.name);
                        innerBean2.setGroupId(next2.groupId);
                        // The description is the group's count, turned into a string.
                        innerBean2.setDesc("" + next2.count + "");
                        foundGroups.add(innerBean2);
                    }
                }
                // Called from the executor; refreshResultViews moves the update onto the main
                // thread.
                refreshResultViews(keyword, foundContacts, foundGroups);
            }
        });
    }

    private void refreshResultViews(String keyword, List<F2ContactSearchListView.InnerBean> foundContacts, List<F2ContactSearchListView.InnerBean> foundGroups) {
        App.get().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // Discards stale results. If "ab" was searched and the input is now "abc", the
                // "ab" results arrive, fail this check and are dropped.
                if (!keyword.equals(searchInput.getText().toString().trim())) {
                    return;
                }
                contactResults.clear();
                contactResults.addAll(foundContacts);
                groupResults.clear();
                groupResults.addAll(foundGroups);
                contactListView.setContacts(contactResults);
                ContactSearchActivity.this.groupListView.setGroups(ContactSearchActivity.this.groupResults);
                // A match in either list shows the result layout; otherwise the guide scroll view
                // comes back.
                boolean hasResult = LList.getCount(contactResults) > 0 || LList.getCount(groupResults) > 0;
                if (hasResult) {
                    resultLayout.setVisibility(View.VISIBLE);
                    resultScrollView.setVisibility(View.GONE);
                } else {
                    resultLayout.setVisibility(View.GONE);
                    resultScrollView.setVisibility(View.VISIBLE);
                }
                // Worked out after setContacts and setGroups, so the divider shows only when both
                // lists are visible and both have rows.
                boolean hasDivider = contactListView.getVisibility() == View.VISIBLE && contactListView.getChildCount() > 0 && groupListView.getVisibility() == View.VISIBLE && groupListView.getChildCount() > 0;
                dividerView.setVisibility(hasDivider ? View.VISIBLE : View.GONE);
            }
        });
    }

    private String buildSearchText(ContactBean contactBean) {
        if (UserManager.isBoss()) {
            return StringUtils2.join("", contactBean.friendName, contactBean.bossJobPosition);
        }
        // Users who are not bosses can also match on company name and position name.
        return StringUtils2.join("", contactBean.friendName, contactBean.bossCompanyName, contactBean.geekPositionName);
    }

    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            if (charSequence != null) {
                String keyword = charSequence.toString().trim();
                // Empty or spaces-only input runs no search; it hides the clear button and the
                // results and shows the guide again.
                if (LText.empty(keyword)) {
                    clearButton.setVisibility(View.GONE);
                    resultLayout.setVisibility(View.GONE);
                    resultScrollView.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                    searchContacts(keyword);
                }
            }
            if (guideView != null && charSequence != null) {
                // The guide view gets the raw, untrimmed text.
                guideView.setInputText(charSequence.toString());
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the guide view's resources when the screen is destroyed.
        guideView.release();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_cancel) {
            // The keyboard is hidden before the screen finishes.
            ActivityNavigator.hideKeyboard(this, searchInput);
            ActivityNavigator.finishActivity((Context) this);
        } else if (id == R.id.iv_clear) {
            // Clearing the text fires searchWatcher's empty-input path; the result layout is also
            // hidden here directly.
            searchInput.setText("");
            resultLayout.setVisibility(View.GONE);
        }
    }
}
