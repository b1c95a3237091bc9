/*
 * Receives clicks on schedule entries inside a group. It records which group and child were hit
 * before opening the explain popup, so the handler can later find the item to update.
 */
package com.wellavan.lightapp.kaoqin.clockin;

import com.wellavan.lightapp.kaoqin.adapter.DakaChildAdapter;

class ItemActionListener
  implements DakaChildAdapter.ChildClickListener
{
  final ClockInListFragment fragment;

  ItemActionListener(ClockInListFragment outer)
  {
    this.fragment = outer;
  }

  @Override
  public void onRecordClick(int groupClickIndex, boolean isChecked, String touchId, String punchDate, int childClickIndex)
  {
    this.fragment.clickedGroupIndex = groupClickIndex;
    this.fragment.clickedItemIndex = childClickIndex;
    // Here the child index, passed as groupIndex, selects the punch type pair.
    this.fragment.showExplainForPunchType(childClickIndex, isChecked, touchId, punchDate);
  }

  @Override
  public void onRecordClickWithType(int groupClickIndex, boolean isChecked, String scheduleId, String touchId, String punchDate, int childClickIndex)
  {
    this.fragment.clickedGroupIndex = groupClickIndex;
    this.fragment.clickedItemIndex = childClickIndex;
    this.fragment.setPunchTypeAndShowExplain(isChecked, scheduleId, touchId, punchDate);
  }
}
