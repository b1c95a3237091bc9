/*
 * Binds a list of visit plans to list rows, drawing either a cycle-plan summary row or an ordinary
 * plan row with a status badge, content text, a type label and a hidden panel of action buttons.
 * Each row keeps its subviews in a ViewHolder and carries its plan in view tags, which the shared
 * click handler and toggleRow read back to find the plan. Expanding or collapsing a row's panel
 * animates it and records the row index in a string of #index# tokens. The index is then reported
 * to the position listener through CollapseEndTask or ExpandEndTask. notifyDataSetChanged clears
 * that record, so every panel starts collapsed after a data change.
 */
package com.wellavan.lightapp.visit.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.animation.FadeAnimation;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.dailyreport.util.DailyReportUtil;
import com.wellavan.lightapp.visit.CyclePlanActivity;
import com.wellavan.lightapp.visit.SeniorVisitManagerActivity;
import com.wellavan.lightapp.visit.SeniorVisitRecordDetailActivity;

import java.util.ArrayList;

/**
 * Acts as the click listener for every row layout and button, switching on the view id; the
 * package-private fields are read by the helper listener and task classes in this package.
 */
public class VisitPlanAdapter extends BaseAdapter implements View.OnClickListener {

	/**
	 * Receives the plan behind a clicked row or button; the visit, record, modify and
	 * delete-confirm paths all use this type.
	 */
	public interface ItemListener {
		public void onClick(SeniorVisitInfo selectedItem);
	}
	/**
	 * Receives a row index once a panel animation has ended.
	 */
	public interface PositionListener {
		public void onClick(int position);
	}

	ItemListener itemListener;
	PositionListener positionListener;

	/**
	 * Package-private so the helper classes can look up a plan's index; getCount and getItem read
	 * it directly, so it must not be null when the list draws.
	 */
	ArrayList<SeniorVisitInfo> visitPlans;
	Context context;

	// 标志是否处于全折叠状态
	private boolean allCollapsed = true;
	// 标志哪些行在展开状态
	private String expandedRows = "";

	/**
	 * Set through the setters below; any of them may be null, and every call site checks for null
	 * before calling.
	 */
	private ItemListener visitListener;
	private ItemListener recordListener;
	private ItemListener modifyListener;
	
	/**
	 * Copied into the ischexiao extra of both the record detail intent and the cycle-plan intent.
	 */
	private boolean revocable;

    /**
     * One instance of each animation is shared by all rows; toggleRow clears the child's animation
     * and retargets the instance before each start.
     */
    private FadeAnimation expandAnim = new FadeAnimation(1.0f, 1.0f, 0.0f,
            1.0f);
    private FadeAnimation collapseAnim = new FadeAnimation(1.0f, 1.0f, 1.0f,
            0.0f);
    private String keyword = "";

	public VisitPlanAdapter(Context context, ArrayList<SeniorVisitInfo> plans ,boolean revocable) {
		this.context = context;
		this.visitPlans = plans;
		this.revocable = revocable;

        // These durations also set the end-task delay: 300 + 100 = 400 ms after a toggle.
        expandAnim.setDuration(300);
        collapseAnim.setDuration(300);
	}

    /**
     * 切换该行的展开/折叠状态
     */
    public void onRowClick(View v) {
        // Looks up the row's item layout, whose tag is the action panel; if the row has no such
        // child, findViewById gives null and toggleRow does nothing.
        RelativeLayout rl = (RelativeLayout)v.findViewById(R.id.visit_senior_plan_rel_item);
        toggleRow(rl);
    }

    /**
     * The tag chain is item layout to action panel to plan, all set in getView; if any link is
     * missing or has another type, the click is ignored.
     */
    private void toggleRow(View v) {
        if (v != null && v.getTag() != null) {
            // 切换展开 / 折叠
            if (v.getTag() instanceof View) {

                View child = (View)v.getTag();
                if (child.getTag() != null && child.getTag() instanceof SeniorVisitInfo) {
                	SeniorVisitInfo plan = (SeniorVisitInfo)child.getTag();
                	// Only plans with planType "1" and visitStatus "0" (drawn with the unvisit
                	// badge) have a panel to toggle; other plans go to recordListener or open the
                	// record detail screen.
                	if ("1".equals(plan.planType)
                			&& "0".equals(plan.visitStatus)) {
                		// In select mode a plan whose canEdit is not "1" shows no panel buttons,
                		// so the click goes to recordListener instead of toggling.
                		if (selectMode && !"1".equals(plan.canEdit)) {
                			if (recordListener != null) {
                				recordListener.onClick(plan);
                			}
                        }
                		else if (child.getVisibility() == View.VISIBLE) {
                			child.clearAnimation();
                			collapseAnim.setTargetView(child);
	                        collapseAnim.setStartHeight(child.getHeight());
	                        collapseAnim.setEndHeight(0);
	                        child.startAnimation(collapseAnim);
                            // Hidden as soon as the collapse starts, so a second click sees a
                            // non-visible panel and takes the expand branch.
                            child.setVisibility(View.INVISIBLE);

                            // The end task fires 100 ms after the animation's duration and only
                            // then looks up the plan's index.
                            new Handler().postDelayed(new CollapseEndTask(this, plan), collapseAnim.getDuration() + 100);
                            // Removes every #index# token for this row; the # delimiters keep
                            // index 1 from matching inside #12#, and replaceAll's regex leaves
                            // digits and # as literal characters.
                            expandedRows = expandedRows.replaceAll("#" + visitPlans.indexOf(plan) + "#", "");
                        } else {
                            // Once any row has been expanded, getView reads expandedRows; only
                            // notifyDataSetChanged sets this back to true.
                            allCollapsed = false;
                            child.setVisibility(View.VISIBLE);
                            child.clearAnimation();
                            expandAnim.setTargetView(child);
                            expandAnim.setStartHeight(0);
                            // The panel opens to 77 dp converted to pixels, the same height
                            // getView gives an expanded row when it redraws it.
                            expandAnim.setEndHeight(CommonUtils.dipToPxRounded(context, 77));
                            child.startAnimation(expandAnim);
                            new Handler().postDelayed(new ExpandEndTask(this, plan), expandAnim.getDuration() + 100);
                            // Example: expanding rows 3 and then 12 leaves "#3##12#"; expanding
                            // the same row twice adds its token twice, and a later collapse
                            // removes both.
                            expandedRows += "#" + visitPlans.indexOf(plan) + "#";
                        }
                	} else {
                		if (selectMode) {
                			if (recordListener != null) {
                				recordListener.onClick(plan);
                			}
                        }
                        else {
                        	// The casts below require context to be an Activity; the result comes
                        	// back with request code 205.
                        	Intent intent = new Intent(context, SeniorVisitRecordDetailActivity.class);
                    		intent.putExtra("seniorVisitInfo", plan);
                    	    intent.putExtra("editable", true);
                    	    intent.putExtra("canViewCM", true);
                    	    intent.putExtra("ischexiao", revocable);
                    		((Activity)context).startActivityForResult(intent, 205);
            				((Activity)context).overridePendingTransition(R.anim.slide_right_in,
        							R.anim.slide_left_out);
                        }
                	}
                }

            }
        }
    }

    public void setItemListener(ItemListener listener) {
        itemListener = listener;
    }
    
    public void setPositionListener(PositionListener listener) {
        positionListener = listener;
    }

	/**
	 * The visit manager hands its items as a list of objects; each must be a SeniorVisitInfo.
	 */
	@SuppressWarnings("unchecked")
	public void setData(ArrayList<?> items) {
		// The cast is unchecked, so a wrong element type shows up only as a ClassCastException
		// when a row is read, not here.
		setVisitPlans((ArrayList<SeniorVisitInfo>) items);
	}

	public void setVisitPlans(ArrayList<SeniorVisitInfo> visitPlans) {
		// Swaps the list reference only; rows redraw after notifyDataSetChanged, which also clears
		// all expansion state.
		this.visitPlans = visitPlans;
	}

	/**
	 * Read on every getView and every click, so a change shows up as rows are next drawn or
	 * clicked.
	 */
	public boolean selectMode = false;
	private boolean clickDisabled = false;

	/**
	 * Read only when a row view is first inflated, so views that already exist keep, or keep
	 * lacking, their item click listener.
	 */
	public void setClickDisabled(boolean clickDisabled) {
		this.clickDisabled = clickDisabled;
	}

	public void setVisitListener(ItemListener visitListener) {
		this.visitListener = visitListener;
	}

	public void setRecordListener(ItemListener recordListener) {
		this.recordListener = recordListener;
	}
	
	public void setModifyListener(ItemListener modifyListener) {
		this.modifyListener = modifyListener;
	}

	@Override
	public int getCount() {
		return visitPlans.size();
	}

	@Override
	public Object getItem(int position) {
		return visitPlans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an id refers to a different plan after the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		// Row views are recycled: the holder is built once per inflated view and stored as its
		// tag, and the click listeners are attached only here.
		if (convertView == null) {
			convertView = LayoutInflater.from(context)
					.inflate(R.layout.visit_senior_layout_visitmanager_listitem_new, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
			
			holder.statusText = (TextView) convertView.findViewById(R.id.visit_senior_status);// 拜访状态：未拜访、拜访中、拜访完成、取消
			
			holder.topLine = convertView.findViewById(R.id.visit_senior_record_topline);//行的顶部虚线
			holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.visit_senior_plan_rel_item);
			holder.customerName = (TextView) convertView.findViewById(R.id.visit_senior_plan_lv_tv_customername);//客户姓名
			holder.typeLabel = (TextView) convertView.findViewById(R.id.visit_senior_plan_lv_tv_type);//拜访类型标签
			holder.expandText = (TextView) convertView.findViewById(R.id.visit_senior_plan_lv_tv_expand);//展开全文
			holder.contentText = (TextView) convertView.findViewById(R.id.visit_senior_plan_lv_tv_content);//拜访明细内容
			holder.divider = convertView.findViewById(R.id.divier);
			holder.longDivider = convertView.findViewById(R.id.long_divider);
			//操作按钮面板
			holder.menuLayout = convertView.findViewById(R.id.ll_menu);
			holder.customerDetailButton = convertView.findViewById(R.id.btnCusDetail);//客户详情
			holder.visitButton = convertView.findViewById(R.id.btnVisit);
			holder.modifyButton = convertView.findViewById(R.id.btnModify);
			holder.deleteButton = convertView.findViewById(R.id.btnDelete);
			// This tag lets toggleRow and onClick get from the tapped layout to the panel, whose
			// own tag is the plan.
			holder.itemLayout.setTag(holder.menuLayout);
			
			if (!clickDisabled) {
				holder.itemLayout.setOnClickListener(this);
			}
			holder.customerDetailButton.setOnClickListener(this);
			holder.visitButton.setOnClickListener(this);
			holder.modifyButton.setOnClickListener(this);
			holder.deleteButton.setOnClickListener(this);
			
			holder.cycleItemLayout = (LinearLayout) convertView.findViewById(R.id.ll_cycleitem);
			holder.cyclePlanLayout = (RelativeLayout) convertView.findViewById(R.id.cycleitem_rlay_plan);
			holder.cyclePlanLayout.setOnClickListener(this);
			holder.cycleTopHint = (TextView) convertView.findViewById(R.id.cycleitem_tv_tophint);
			holder.cycleTopTitle = (TextView) convertView.findViewById(R.id.cycleitem_tv_toptitle);
			holder.cycleTitle = (TextView) convertView.findViewById(R.id.cycleitem_tv_title);
			holder.cycleStatus = (TextView) convertView.findViewById(R.id.cycleitem_tv_status);
			holder.cycleDay = (TextView) convertView.findViewById(R.id.cycleitem_tv_day);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		SeniorVisitInfo item = visitPlans.get(position);
		// A non-null cycleRecord makes this a cycle-plan row: the ordinary layout and panel are
		// hidden and the cycle views are shown.
		if(item.cycleRecord != null) {
		    holder.itemLayout.setVisibility(View.GONE);
		    holder.menuLayout.setVisibility(View.GONE);
		    holder.cycleItemLayout.setVisibility(View.VISIBLE);
		    // onClick reads this tag when the cycle layout is tapped.
		    holder.cyclePlanLayout.setTag(visitPlans.get(position));
		    // The hint shows only on the first row; the title heads each run of consecutive cycle
		    // rows. For example, with plain row 1 and cycle rows 2 and 3, row 2 shows the title
		    // and row 3 does not.
		    if (position == 0) {
			    holder.cycleTopHint.setVisibility(View.VISIBLE);
			    holder.cycleTopTitle.setVisibility(View.VISIBLE);
			    holder.topLine.setVisibility(View.GONE);
		    }
		    else {
		    	holder.cycleTopHint.setVisibility(View.GONE);
		    	if(visitPlans.get(position-1).cycleRecord == null) {
		    	    holder.cycleTopTitle.setVisibility(View.VISIBLE);
				    holder.topLine.setVisibility(View.VISIBLE);
		    	} else {
		    	    holder.cycleTopTitle.setVisibility(View.GONE);
				    holder.topLine.setVisibility(View.GONE);
		    	}
		    }
			//是否显示虚线
			if (position == visitPlans.size() - 1) {
				holder.divider.setVisibility(View.GONE);
				holder.longDivider.setVisibility(View.VISIBLE);
			}
			else {
				holder.divider.setVisibility(View.VISIBLE);
				holder.longDivider.setVisibility(View.GONE);
			}
			holder.cycleTitle.setText(item.cycleRecord.title);
			holder.cycleStatus.setText(String.format(context.getString(R.string.cycleplan_str_status), item.cycleRecord.finishedCount,item.cycleRecord.totalCount));
			// A negative remainDays hides the day count.
			if(item.cycleRecord.remainDays >= 0) {
				holder.cycleDay.setVisibility(View.VISIBLE);
				holder.cycleDay.setText(String.format(context.getString(R.string.cycleplan_str_remainday),item.cycleRecord.remainDays));
			} else {
				holder.cycleDay.setVisibility(View.GONE);
			}
		} else {
		    // Every visibility is reset first because a recycled view may still show the previous
		    // row's buttons or cycle views.
		    holder.itemLayout.setVisibility(View.VISIBLE);
		    holder.menuLayout.setVisibility(View.GONE);
		    holder.cycleItemLayout.setVisibility(View.GONE);
		    holder.deleteButton.setVisibility(View.GONE);
		    holder.visitButton.setVisibility(View.GONE);
		    holder.modifyButton.setVisibility(View.GONE);
		    holder.customerDetailButton.setVisibility(View.GONE);
		    if ("1".equals(item.planType)) {
			    if ("1".equals(item.visitStatus)) {
				    if ("1".equals(item.visitFinished)) {
					    holder.statusText.setText(R.string.visited);
					    holder.statusText.setBackgroundResource(R.drawable.senior_visited_bg);
				    } else {
					    holder.statusText.setText(R.string.visiting);
					    holder.statusText.setBackgroundResource(R.drawable.senior_visiting_bg);
				    }

				// Select mode shows the planned content; otherwise it shows the summary and the
				// remark, joined by a newline when both exist, and falls back to the planned
				// content.
				if (selectMode) {
					if (!TextUtils.isEmpty(item.planContent)) {
						holder.contentText.setVisibility(View.VISIBLE);
						holder.contentText.setText(context
								.getString(R.string.plan_content_2)
								+ item.planContent);
					} else {
						holder.contentText.setVisibility(View.GONE);
					}
				} else {
					if (!TextUtils.isEmpty(item.visitSummary)
							|| !TextUtils.isEmpty(item.visitRemark)) {
						holder.contentText.setVisibility(View.VISIBLE);
						StringBuffer buffer = new StringBuffer();
						if (!TextUtils.isEmpty(item.visitSummary)) {
							buffer.append(context
									.getString(R.string.label_visit_14)
									+ "："
									+ item.visitSummary);
							if (!TextUtils.isEmpty(item.visitRemark)) {
								buffer.append("\n");
							}
						}
						if (!TextUtils.isEmpty(item.visitRemark)) {
							buffer.append(context
									.getString(R.string.label_visit_15)
									+ "："
									+ item.visitRemark);
						}
						holder.contentText.setText(buffer.toString());
					} else if (!TextUtils.isEmpty(item.planContent)) {
						holder.contentText.setVisibility(View.VISIBLE);
						holder.contentText.setText(context
								.getString(R.string.plan_content_2)
								+ item.planContent);
					} else {
						holder.contentText.setVisibility(View.GONE);
					}
				}
			    } else if ("2".equals(item.visitStatus)) {
				    holder.statusText.setText(R.string.lost);
				    holder.statusText.setBackgroundResource(R.drawable.senior_visit_missed_bg);
				    if (selectMode) {
					    if (!TextUtils.isEmpty(item.planContent)) {
						    holder.contentText.setVisibility(View.VISIBLE);
						    holder.contentText.setText(context.getString(R.string.plan_content_2)
								    + item.planContent);
					    }

					    else {
						    holder.contentText.setVisibility(View.GONE);
					    }
				    }
				    else {
					    // The reason detail is appended after the reason and a full stop.
					    if (!TextUtils.isEmpty(item.lostReason)) {
						    holder.contentText.setVisibility(View.VISIBLE);
						    holder.contentText.setText(context.getString(R.string.lost_reason)
								    + "："
								    + item.lostReason
								    + "。"
								    + item.lostReasonDetail);
					    } else {
						    holder.contentText.setVisibility(View.GONE);
					    }
				    }
			    } else if ("0".equals(item.visitStatus)) {

				    holder.statusText.setText(R.string.unvisit);
				    holder.statusText.setBackgroundResource(R.drawable.senior_visit_no_bg);
				    if (!TextUtils.isEmpty(item.planContent)) {
					    holder.contentText.setVisibility(View.VISIBLE);
					    holder.contentText.setText(context.getString(R.string.plan_content_2)
							    + item.planContent);
				    } else {
					    holder.contentText.setVisibility(View.GONE);
				    }
				    // In select mode only plans with canEdit "1" show the delete, modify and
				    // customer-detail buttons, and the others keep all buttons hidden from the
				    // reset above; outside select mode the visit and customer-detail buttons show.
				    if (selectMode) {
					    if("1".equals(item.canEdit)) {
						    holder.deleteButton.setVisibility(View.VISIBLE);
						    holder.visitButton.setVisibility(View.GONE);
						    holder.modifyButton.setVisibility(View.VISIBLE);
						    holder.customerDetailButton.setVisibility(View.VISIBLE);
					    }
				    }
				    else {
					    holder.deleteButton.setVisibility(View.GONE);
					    holder.visitButton.setVisibility(View.VISIBLE);
					    holder.modifyButton.setVisibility(View.GONE);
					    holder.customerDetailButton.setVisibility(View.VISIBLE);
				    }
			    }
		    } else if ("2".equals(item.planType)) {
			    // For planType "2" the badge depends on visitFinished alone.
			    if ("1".equals(item.visitFinished)) {
				    holder.statusText.setText(R.string.visited);
				    holder.statusText.setBackgroundResource(R.drawable.senior_visited_bg);
			    }
			    else {
				    holder.statusText.setText(R.string.visiting);
				    holder.statusText.setBackgroundResource(R.drawable.senior_visiting_bg);
			    }

			    if (selectMode) {
				    if (!TextUtils.isEmpty(item.planContent)) {
					    holder.contentText.setVisibility(View.VISIBLE);
					    holder.contentText.setText(context.getString(R.string.plan_content_2)
							    + item.planContent);
				    } else {
					    holder.contentText.setVisibility(View.GONE);
				    }
			    }

			    else {
				    if (!TextUtils.isEmpty(item.visitSummary)
						    || !TextUtils.isEmpty(item.visitRemark)) {
					    holder.contentText.setVisibility(View.VISIBLE);
					    StringBuffer buffer = new StringBuffer();
					    if (!TextUtils.isEmpty(item.visitSummary)) {
						    buffer.append(context.getString(R.string.label_visit_14) + "："
								    + item.visitSummary);
						    if (!TextUtils.isEmpty(item.visitRemark)) {
							    buffer.append("\n");
					        }
				    }
				    if (!TextUtils.isEmpty(item.visitRemark)) {
					    buffer.append(context.getString(R.string.label_visit_15) + "："
							    + item.visitRemark);
				    }
				    holder.contentText.setText(buffer.toString());
			    }
				else if (!TextUtils.isEmpty(item.planContent)) {
					holder.contentText.setVisibility(View.VISIBLE);
					holder.contentText.setText(context.getString(R.string.plan_content_2)
							+ item.planContent);
						    } else {
								    holder.contentText.setVisibility(View.GONE);
								}
					    }

			}
		    //展开全文 + 回到3
		    if(holder.contentText.getVisibility() == View.VISIBLE) {
		    	Paint paint = holder.contentText.getPaint();
				String str = holder.contentText.getText().toString();// 要计算长度的字符串
				// Width of one text line: the screen width less a margin scaled from 84.
				int mLine = AppConfig.screenWidth-CommonUtils.scaleWidth(84);// 每行所占宽度，根据屏幕宽度测定
				// Estimated line count = text width / line width, and line breaks in the text add
				// nothing to it. For example, 2400 px of text on 1000 px lines gives 2.4, so no
				// toggle is shown.
				float contentCount = paint.measureText(str) / mLine;// 返回行数
				if(contentCount < 3) {
					holder.expandText.setVisibility(View.GONE);
				}else {
					holder.expandText.setVisibility(View.VISIBLE);
					// The plan's expanded flag, flipped by ExpandToggleListener, restores this
					// row's state when any recycled view draws it.
					if(!item.expanded) {
						holder.expandText.setText(context.getString(R.string.visit_str_expand));
						holder.contentText.setMaxLines(3);
					} else {
						holder.expandText.setText(context.getString(R.string.visit_str_collapse));
						holder.contentText.setMaxLines(100);
					}
					// The listener reads this tag to find the content view it resizes.
					holder.expandText.setTag(holder.contentText);
					// A new listener is attached on each bind, so the label always toggles the
					// plan now in this row.
					holder.expandText.setOnClickListener(new ExpandToggleListener(this, item));
				}
			}else {
				holder.expandText.setVisibility(View.GONE);
			}
			// The panel and each button carry the plan, which toggleRow and onClick read back.
			holder.menuLayout.setTag(visitPlans.get(position));
			holder.deleteButton.setTag(visitPlans.get(position));
			holder.customerDetailButton.setTag(visitPlans.get(position));
			holder.modifyButton.setTag(visitPlans.get(position));
			holder.visitButton.setTag(visitPlans.get(position));
			holder.customerName.setText(DailyReportUtil.highlightText(
					(visitPlans.get(position)).customerName, keyword, Color.parseColor("#ff9008")));
			
			// Hidden by default; planType "2" gets the orange temp_visiting_1 label, otherwise
			// planFlag "0" gets the blue label_kaoqin_7 label.
			holder.typeLabel.setVisibility(View.GONE);
			if ("2".equals(item.planType)) {
				holder.typeLabel.setText(context.getString(R.string.temp_visiting_1));
				holder.typeLabel.setBackgroundResource(R.drawable.text_bolder_ff9008);
				holder.typeLabel.setTextColor(Color.parseColor("#ff9008"));
				holder.typeLabel.setVisibility(View.VISIBLE);
			}
			else if("0".equals(item.planFlag)) {
				holder.typeLabel.setText(context.getString(R.string.label_kaoqin_7));
				holder.typeLabel.setBackgroundResource(R.drawable.text_bolder_91c0f2);
				holder.typeLabel.setTextColor(Color.parseColor("#91c0f2"));
				holder.typeLabel.setVisibility(View.VISIBLE);
			}
		    // The last row gets the long divider. A row followed by a cycle row gets no divider,
		    // but only when that cycle row is not the last. For example, with 5 rows, position 2
		    // followed by a cycle row at 3 shows none, while position 3 followed by a cycle row at
		    // 4 shows the short divider.
		    if (position == visitPlans.size() - 1) {
			    holder.divider.setVisibility(View.GONE);
			    holder.longDivider.setVisibility(View.VISIBLE);
		    } else if (position + 1 < visitPlans.size() - 1 && visitPlans.get(position + 1).cycleRecord != null){
			    holder.divider.setVisibility(View.GONE);
			    holder.longDivider.setVisibility(View.GONE);
		    } else {
			    holder.divider.setVisibility(View.VISIBLE);
			    holder.longDivider.setVisibility(View.GONE);
		    }
		    
		    // For ordinary rows the top line appears only at position 0.
		    if(position == 0) {
		    	holder.topLine.setVisibility(View.VISIBLE);
		    }else {
		    	holder.topLine.setVisibility(View.GONE);
		    }
		    
		    // Until a row is expanded, every panel is drawn with zero height. After that, rows
		    // whose #position# token is in expandedRows get 77 dp, so an expanded panel stays open
		    // through scrolling and view recycling.
		    if (allCollapsed) {
			    holder.menuLayout.getLayoutParams().height = 0;
			    holder.menuLayout.setVisibility(View.INVISIBLE);
		    }
		    else {
			    if (expandedRows.contains("#" + position + "#")) {
				    holder.menuLayout.getLayoutParams().height = CommonUtils.dipToPxRounded(context, 77);
				    holder.menuLayout.setVisibility(View.VISIBLE);
			    }
			    else {
				    holder.menuLayout.getLayoutParams().height = 0;
				    holder.menuLayout.setVisibility(View.INVISIBLE);
			    }
			}
		}
		
		return convertView;
	}

	/**
	 * Subviews found once per inflated row and kept as the row view's tag.
	 */
	class ViewHolder {
		View topLine;
		RelativeLayout itemLayout;
		TextView customerName;
		TextView typeLabel;
		TextView expandText;
		TextView contentText;
		View menuLayout;
		View visitButton;
		View modifyButton;
		View deleteButton;
		View customerDetailButton;
		View divider;
		View longDivider;
		TextView statusText;
		LinearLayout cycleItemLayout;
		RelativeLayout cyclePlanLayout;
		TextView cycleTopHint;
		TextView cycleTopTitle;
		TextView cycleTitle;
		TextView cycleStatus;
		TextView cycleDay;
	}

	@Override
	public void notifyDataSetChanged() {
		// Clears expansion before redrawing because expandedRows stores positions, which may refer
		// to other plans once the data has changed.
		allCollapsed = true;
		expandedRows = "";
	    super.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

        // Tapping the row layout starts a visit through visitListener for planType "1" with
        // visitStatus "0"; for other plans it goes to recordListener in select mode, or else opens
        // the record detail screen.
        case R.id.visit_senior_plan_rel_item:
            if (v.getTag() != null && v.getTag() instanceof View) {

                View target = (View)v.getTag();
                if (target.getTag() != null && target.getTag() instanceof SeniorVisitInfo) {
                	SeniorVisitInfo plan = (SeniorVisitInfo)target.getTag();
                	if ("1".equals(plan.planType)
                			&& "0".equals(plan.visitStatus)) {
                		if (visitListener != null) {
                			visitListener.onClick( plan);
                		}
                	} else {
                		if (selectMode) {
                			if (recordListener != null) {
                				recordListener.onClick( plan);
                			}
                        }
                        else {
                        	Intent intent = new Intent(context, SeniorVisitRecordDetailActivity.class);
                    		intent.putExtra("seniorVisitInfo", plan);
                    	    intent.putExtra("editable", true);
                    	    intent.putExtra("canViewCM", true);
                    	    intent.putExtra("ischexiao", revocable);
                    		((Activity)context).startActivityForResult(intent, 205);
            				((Activity)context).overridePendingTransition(R.anim.slide_right_in,
        							R.anim.slide_left_out);
                        }
                	}
                }
            }
            break;
		// The tag is the plan set in getView's cycle branch. Inside SeniorVisitManagerActivity the
		// full list is added and a result is requested with code 101; any other context starts the
		// screen without asking for a result.
		case R.id.cycleitem_rlay_plan:
			SeniorVisitInfo info = (SeniorVisitInfo)v.getTag();
			Intent intent = new Intent(context, CyclePlanActivity.class);
			intent.putExtra("cycleRecord", info.cycleRecord);
			intent.putExtra("ischexiao", revocable);
			if(context instanceof SeniorVisitManagerActivity) {
				intent.putExtra("allList", ((SeniorVisitManagerActivity)context).allList);
				((SeniorVisitManagerActivity)context).startActivityForResult(intent, 101);
			}else {
				context.startActivity(intent);
			}
			break;
		case R.id.btnCusDetail:
			SeniorVisitInfo advs = (SeniorVisitInfo) v.getTag();
			if (recordListener != null) {
				recordListener.onClick( advs);
			}
			break;

		// 移除
		case R.id.btnDelete:

			// The dialog's listener holds this plan; only the first button (id button1) forwards
			// it to itemListener, and button2 does nothing.
			final SeniorVisitInfo plan = (SeniorVisitInfo) v.getTag();

			ConfirmDialog dialog = new ConfirmDialog(context, "", context.getString(R.string.delete_visit_plan_aks),
					ConfirmDialog.TYPE_CONFIRM, new DeleteConfirmListener(this, plan));
			dialog.addButton(context.getString(R.string.sales_detail_confirm),
					R.id.button1);
			dialog.addButton(context.getString(R.string.cancel),
					R.id.button2);
			dialog.show();
			break;
		// 修改
		case R.id.btnModify:

			SeniorVisitInfo touche = (SeniorVisitInfo) v.getTag();
			if (modifyListener != null) {
				modifyListener.onClick(touche);
			}
			break;
		// 拜访
		case R.id.btnVisit:

			SeniorVisitInfo vi = (SeniorVisitInfo) v.getTag();
			
			if (visitListener != null) {
				visitListener.onClick(vi);
			}
			break;

		default:
			break;
		}

	}

}
