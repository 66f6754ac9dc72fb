/*
 * Tracks a host's weight as a running score over its latest 30 records, with a JSON form for
 * saving and loading and an ordering that puts heavier hosts first. addRecord, toJson and fromJson
 * are synchronized on the instance, so they share the record list and weight under one lock.
 */
package app.codec;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HostStats implements Comparable {
	public String host;
	public final LinkedList records = new LinkedList();
	public long totalTime = 0;
	public int weight;

	public HostStats(String host, int weight) {
		this.host = host;
		this.weight = weight;
	}

	/**
	 * Keys are tt for total time, wt for weight, host, and ah for the record array; fromJson reads
	 * the same keys.
	 */
	public final synchronized JSONObject toJson() throws JSONException {
		JSONObject object = new JSONObject();
		object.put("tt", totalTime);
		object.put("wt", weight);
		object.put("host", host);
		JSONArray array = new JSONArray();
		for (Object entry : records) {
			array.put(((RecordEntry) entry).toJson());
		}
		object.put("ah", array);
		return object;
	}

	/**
	 * Appends the parsed records to any already held rather than replacing them.
	 */
	public final synchronized void fromJson(JSONObject obj) throws JSONException {
		totalTime = obj.getLong("tt");
		weight = obj.getInt("wt");
		host = obj.getString("host");
		JSONArray array = obj.getJSONArray("ah");
		for (int i = 0; i < array.length(); i++) {
			JSONObject entryObject = array.getJSONObject(i);
			RecordEntry entry = new RecordEntry(0, 0L, 0L, null);
			entry.fromJson(entryObject);
			records.add(entry);
		}
	}

	/**
	 * A positive weight is added as is. Otherwise it is multiplied by the run of trailing negative
	 * records, which includes the new one: a list ending in -3, -3 plus a new -3 subtracts 9. A
	 * new weight of 0 adds nothing.
	 */
	public final synchronized void addRecord(RecordEntry entry) {
		records.add(entry);
		if (entry.weight > 0) {
			this.weight += entry.weight;
		} else {
			// Scales the penalty by the run of trailing negative records.
			int notifyCount = 0;
			for (int i = records.size() - 1; i >= 0 && ((RecordEntry) records.get(i)).weight < 0; i--) {
				notifyCount++;
			}
			this.weight += (entry.weight * notifyCount);
		}

		// Beyond 30 records the oldest is dropped and its raw weight taken back, not the scaled
		// amount added for it.
		if (records.size() > 30) {
			RecordEntry oldest = (RecordEntry) records.remove();
			this.weight -= oldest.weight;
		}
	}

	@Override
	public final int compareTo(Object obj) {
		// Orders by descending weight, so sorting puts the heaviest host first; a null argument
		// makes this host compare greater.
		HostStats other = (HostStats) obj;
		if (other == null) {
			return 1;
		}
		return other.weight - this.weight;
	}

	@Override
	public final String toString() {
		return this.host + ":" + this.weight;
	}
}
