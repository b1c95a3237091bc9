/*
 * Enables the clicked notice row layout again once NoticeClickListener's two-second delay has
 * passed.
 */
package com.wellavan.lightapp.im.adapter;

class ReenableRunnable implements Runnable
{
    final NoticeClickListener holder;

    ReenableRunnable(NoticeClickListener holder)
    {
        this.holder = holder;
    }

    @Override
    public void run()
    {
        holder.layout.setEnabled(true);
    }
}
