package com.wellavan.base.db.offlinedata;

import com.wellavan.lightcrm.linkman.model.LinkManItem;

import java.util.Comparator;

/**
 * Keys must be non-null; a null key that reaches compareTo throws NullPointerException.
 */
class SortKeyComparator implements Comparator
{
  final OfflineDataCache source;
  
  SortKeyComparator(OfflineDataCache source)
  {
    this.source = source;
  }
  
  // "@" and "*" keys sort first, "#" keys sort last, the rest alphabetically
  public int compareSortKeys(LinkManItem o1, LinkManItem o2)
  {
    // The tests run in order, so o1 "@" against o2 "#" returns -1 before the second test is
    // reached.
    if (("@".equals(o1.sortLetter)) || ("*".equals(o1.sortLetter)) || ("#".equals(o2.sortLetter)))
    {
      return -1;
    }
    if (("#".equals(o1.sortLetter)) || ("@".equals(o2.sortLetter)) || ("*".equals(o2.sortLetter)))
    {
      return 1;
    }
    return o1.sortLetter.compareTo(o2.sortLetter);
  }
  
  @Override
  public int compare(Object o1, Object o2)
  {
    return compareSortKeys((LinkManItem)o1, (LinkManItem)o2);
  }
}
