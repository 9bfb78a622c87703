/*
 * Checks MobillettDijkstraCalculation over four zone relations in which the two-step path A-B-C
 * costs less than the direct A-C relation and D leads nowhere. With the constructor's boolean set
 * to true, the relations are also walked backwards. With it set to false, only the listed
 * direction counts. A pair with no path must throw PathNotFoundException rather than return a
 * distance.
 */
package no.syrorix.mobillett.dijkstra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import no.syrorix.android.dijkstra.exception.PathNotFoundException;
import no.syrorix.mobillett.model.ZoneRelation;

import org.junit.Test;

/** Shortest zone distances over the zone relations of a zone model. */
public class MobillettDijkstraCalculationTest {

  // A-B-C costs 1 + 2, the direct A-C relation 5; D is joined to nothing.
  private final List<ZoneRelation> relations = Arrays.asList(
      ZoneRelation.mock("A", Collections.singletonList("B"), 1),
      ZoneRelation.mock("B", Collections.singletonList("C"), 2),
      ZoneRelation.mock("A", Collections.singletonList("C"), 5),
      ZoneRelation.mock("D", Collections.<String>emptyList(), 1));

  @Test
  public void shortestDistanceTakesTheCheapestPathEitherWay() throws Exception {
    // Both ways, C to A walks B-C (2) and then A-B (1) for 3, beating the direct 5. A zone to
    // itself costs 0.
    MobillettDijkstraCalculation calculation = new MobillettDijkstraCalculation(relations, true);
    assertEquals(3, calculation.getShortestDistance("A", "C"));
    assertEquals(3, calculation.getShortestDistance("C", "A"));
    assertEquals(0, calculation.getShortestDistance("B", "B"));
  }

  @Test
  public void noPathThrows() throws Exception {
    // One way, A to C still goes A-B-C for 3, but no relation starts at C, so C to A has no path.
    MobillettDijkstraCalculation oneWay = new MobillettDijkstraCalculation(relations, false);
    assertEquals(3, oneWay.getShortestDistance("A", "C"));
    assertThrows(PathNotFoundException.class, () -> oneWay.getShortestDistance("C", "A"));
    MobillettDijkstraCalculation bothWays = new MobillettDijkstraCalculation(relations, true);
    // D's relation lists no neighbours, so even when relations are walked both ways, nothing
    // reaches D.
    assertThrows(PathNotFoundException.class, () -> bothWays.getShortestDistance("A", "D"));
  }
}
