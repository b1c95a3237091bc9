package com.wellavan.lightapp.im.adapter;

import com.wellavan.base.db.imnotice.ImNoticeMessage;

import java.util.Comparator;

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
     * Returns 1 when mail1 is not earlier than mail2, and -1 otherwise. A parse failure also gives
     * -1.
     */
    public int compareNotices(ImNoticeMessage mail1, ImNoticeMessage mail2)
    {
        int value = -1;
        try
        {
            if (!adapter.timeFormat.parse(mail1.getTime()).before(adapter.timeFormat.parse(mail2.getTime())))
            {
                value = 1;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return value;
    }

    @Override
    public int compare(Object o1, Object o2)
    {
        return compareNotices((ImNoticeMessage)o1, (ImNoticeMessage)o2);
    }
}
