package no.syrorix.mobillett.dijkstra;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;

import no.syrorix.android.dijkstra.exception.PathNotFoundException;
import no.syrorix.mobillett.model.ZoneRelation;

/**
 * Shortest distances between zones. Each zone relation joins its from-zone to every zone of its
 * to-list, weighted by the relation's distance; the distance between two zones is the least sum of
 * weights along a path, and 0 from a zone to itself.
 */
public class MobillettDijkstraCalculation {

    private final Map<String, Map<String, Integer>> neighbours = new HashMap<>();

    /**
     * @param bidirectional true when each relation can also be travelled back, from a to-zone to
     *                      the from-zone, as the zone models' distance matrix is read both ways
     */
    public MobillettDijkstraCalculation(List<ZoneRelation> zoneRelations, boolean bidirectional) {
        if (zoneRelations == null) {
            return;
        }
        for (ZoneRelation relation : zoneRelations) {
            for (String toId : relation.getToList()) {
                addEdge(relation.getFromId(), toId, relation.getDistance());
                if (bidirectional) {
                    addEdge(toId, relation.getFromId(), relation.getDistance());
                }
            }
        }
    }

    private void addEdge(String fromId, String toId, int distance) {
        if (fromId == null || toId == null) {
            return;
        }
        Map<String, Integer> edges = neighbours.get(fromId);
        if (edges == null) {
            edges = new HashMap<>();
            neighbours.put(fromId, edges);
        }
        Integer known = edges.get(toId);
        if (known == null || distance < known) {
            edges.put(toId, distance);
        }
    }

    public int getShortestDistance(String fromZoneId, String toZoneId) throws PathNotFoundException {
        if (fromZoneId.equals(toZoneId)) {
            return 0;
        }
        Map<String, Integer> best = new HashMap<>();
        Set<String> done = new HashSet<>();
        PriorityQueue<Step> queue = new PriorityQueue<>();
        best.put(fromZoneId, 0);
        queue.add(new Step(fromZoneId, 0));
        while (!queue.isEmpty()) {
            Step step = queue.poll();
            if (!done.add(step.zoneId)) {
                continue;
            }
            if (step.zoneId.equals(toZoneId)) {
                return step.distance;
            }
            Map<String, Integer> edges = neighbours.get(step.zoneId);
            if (edges == null) {
                continue;
            }
            for (Map.Entry<String, Integer> edge : edges.entrySet()) {
                int distance = step.distance + edge.getValue();
                Integer known = best.get(edge.getKey());
                if (known == null || distance < known) {
                    best.put(edge.getKey(), distance);
                    queue.add(new Step(edge.getKey(), distance));
                }
            }
        }
        throw new PathNotFoundException("No path from zone " + fromZoneId + " to zone " + toZoneId);
    }

    private static class Step implements Comparable<Step> {
        final String zoneId;
        final int distance;

        Step(String zoneId, int distance) {
            this.zoneId = zoneId;
            this.distance = distance;
        }

        @Override
        public int compareTo(Step other) {
            return Integer.compare(distance, other.distance);
        }
    }
}
