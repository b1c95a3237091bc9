package com.wellavan.lightapp.im.adapter;

import com.wellavan.base.db.imnotice.ImNoticeMessage;

import java.util.Comparator;
import java.util.Date;

/**
 * Orders notices oldest first by getTime.
 */
class NoticeTimeComparator2 implements Comparator
{
    final NoticeListAdapter2 adapter;

    NoticeTimeComparator2(NoticeListAdapter2 adapter)
    {
        this.adapter = adapter;
    }

    /**
     * Returns a negative value, zero or a positive value as mail1 is earlier than, equal to or later
     * than mail2. A notice whose time fails to parse sorts before all others.
     */
    public int compareNotices(ImNoticeMessage mail1, ImNoticeMessage mail2)
    {
        Date time1 = parseTime(mail1);
        Date time2 = parseTime(mail2);
        if (time1 == null || time2 == null)
        {
            return time1 == null ? (time2 == null ? 0 : -1) : 1;
        }

        return time1.compareTo(time2);
    }

    private Date parseTime(ImNoticeMessage mail)
    {
        try
        {
            return adapter.timeFormat.parse(mail.getTime());
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int compare(Object o1, Object o2)
    {
        return compareNotices((ImNoticeMessage)o1, (ImNoticeMessage)o2);
    }
}
