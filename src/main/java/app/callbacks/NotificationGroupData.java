/*
 * Plain holder for one notification group: its item list, package string and a mutable timestamp.
 */
package app.callbacks;

import java.util.ArrayList;

public final class NotificationGroupData {
	public final ArrayList<Object> list;
	public final String pkg;
	public long timestamp;

	public NotificationGroupData(ArrayList<Object> arrayList, String str, long j) {
		this.list = arrayList;
		this.pkg =str;
        this.timestamp =j;
	}
}
