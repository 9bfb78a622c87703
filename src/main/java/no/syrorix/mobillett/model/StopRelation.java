/*
 * Immutable link between two stop ids with a transport means; isStopId matches either end.
 */
package no.syrorix.mobillett.model;

public class StopRelation {
	private int fromStopId;
	private int toStopId;
	private TransMeansEnum transMeansId;
	
	public StopRelation(int fromstopid, int tostopid, TransMeansEnum meansId) {
		this.fromStopId = fromstopid;
		this.toStopId = tostopid;
		this.transMeansId = meansId;
	}
	
	public int getFromStopId() {
		return fromStopId;
	}

	public int getToStopId() {
		return toStopId;
	}

	/**
	 * Direction is ignored: a relation from 4 to 9 answers true for both 4 and 9.
	 */
	public boolean isStopId(int id) {
		return toStopId == id || fromStopId == id; 
	}
	
	@Override 
	public String toString() {
		return "from=" + fromStopId + " to=" + toStopId; 
	}

	public TransMeansEnum getTransMeansId() {
		return transMeansId;
	}
	
	
}
