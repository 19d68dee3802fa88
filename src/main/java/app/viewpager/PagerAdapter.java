/*
 * Abstract base for a pager's page source: subclasses create, match and destroy pages.
 * notifyDataSetChanged first tells the one directly held observer, reading the field under a lock
 * on the adapter, then every observer registered on the shared observable.
 */
package app.viewpager;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
    public DataSetObserver dataSetObserver;

    public final DataSetObservable dataSetObservable = new DataSetObservable();

    public abstract void destroyItem(ViewGroup viewGroup, int position, Object obj);

    public abstract int getCount();

    public int getItemPosition(Object obj) {
        return -1;
    }

    public abstract Object instantiateItem(ViewGroup viewGroup, int position);

    public abstract boolean isViewFromObject(View view, Object obj);

    public void notifyDataSetChanged() {
        synchronized (this) {
            // The field is copied to a local inside the lock so the null check and the call use
            // the same observer.
            DataSetObserver dataSetObserver = this.dataSetObserver;
            if (dataSetObserver != null) {
                dataSetObserver.onChanged();
            }
        }
        this.dataSetObservable.notifyChanged();
    }
}
