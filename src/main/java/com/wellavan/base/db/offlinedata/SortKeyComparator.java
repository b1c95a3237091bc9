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
    // Keys in the same group fall through to the alphabetical comparison.
    boolean first1 = ("@".equals(o1.sortLetter)) || ("*".equals(o1.sortLetter));
    boolean first2 = ("@".equals(o2.sortLetter)) || ("*".equals(o2.sortLetter));
    if (first1 != first2)
    {
      return first1 ? -1 : 1;
    }
    boolean last1 = "#".equals(o1.sortLetter);
    boolean last2 = "#".equals(o2.sortLetter);
    if (last1 != last2)
    {
      return last1 ? 1 : -1;
    }
    return o1.sortLetter.compareTo(o2.sortLetter);
  }
  
  @Override
  public int compare(Object o1, Object o2)
  {
    return compareSortKeys((LinkManItem)o1, (LinkManItem)o2);
  }
}
