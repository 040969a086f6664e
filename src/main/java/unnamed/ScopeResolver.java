/*
 * Per-graph lookup of destinations stored in children by int id. findById searches this scope and
 * then each ancestor, optionally descending into sibling graphs; findByName matches route text or
 * route patterns and can climb to parent graphs; collectMatches picks the greatest match among
 * this graph's nodes, a caller-supplied match and the parent's. Upward and sibling searches move
 * between graphs through each graph's resolver.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class ScopeResolver {
    public String label;
    public String tag;
    public final DestinationGraph root;
    /**
     * Destinations directly under root, keyed by their int id.
     */
    public final IntKeyedArray children;
    public int index;

    public ScopeResolver(DestinationGraph root) {
        this.root = root;
        this.children = new IntKeyedArray();
    }

    public final Destination findById(int id) {
        // Root is the origin, with no anchor and no sibling search, so the search covers this
        // scope and then each ancestor in turn.
        return findInScope(id, root, null, false);
    }

    public final Destination findByName(String name, boolean searchParent) {
        Destination found = null;
        // Scans only direct children in the order IndexedValues yields them; the first whose route
        // equals name or whose matchRoute gives non-null wins.
        Iterator it = ((IterableView) SequenceUtils.asSequence(new IndexedValues(children, (byte) 4))).iterator();
        while (it.hasNext()) {
            Object candidate = it.next();
            Destination child = (Destination) candidate;
            if (TextMatching.sameText((String) child.info.route, name, false) || child.info.matchRoute(name) != null) {
                found = (Destination) candidate;
                break;
            }
        }
        if (found != null) {
            return found;
        }
        if (searchParent) {
            DestinationGraph parent_root = root.parent;
            if (parent_root != null) {
                ScopeResolver r = parent_root.resolver;
                // The blank check happens only before climbing: a blank name is still compared
                // against this scope's children first.
                if (TextChecks.isBlank(name)) {
                    return null;
                }
                // searchParent stays true, so the search keeps climbing to the topmost graph.
                return r.findByName(name, true);
            }
        }
        return null;
    }

    public final Destination findInScope(int id, Destination origin, Destination anchor, boolean checkSiblings) {
        Destination tmp;
        IntKeyedArray children = this.children;
        Destination child = (Destination) SparseArrays.get(children, id);
        if (anchor != null) {
            // the anchor only counts when both the node and its parent match
            if (ObjectsEquality.areEqual(child, anchor) && ObjectsEquality.areEqual(child.parent, anchor.parent)) {
                return child;
            }
            tmp = null;
        } else {
            // Without an anchor any child with this id is accepted.
            if (child != null) {
                return child;
            }
            tmp = null;
        }
        DestinationGraph graph = root;
        // Descends into each child graph except origin, passing root as the new origin so the
        // child's own upward step stops at this graph instead of searching it again.
        if (checkSiblings) {
            Iterator it = ((IterableView) SequenceUtils.asSequence(new IndexedValues(children, (byte) 4))).iterator();
            while (it.hasNext()) {
                Object obj = it.next();
                Destination neighbor = (Destination) obj;
                boolean scopeMatch = neighbor instanceof DestinationGraph && !neighbor.equals(origin);
                if (!scopeMatch) {
                    continue;
                }
                Destination result = ((DestinationGraph) neighbor).resolver.findInScope(id, graph, anchor, true);
                if (result != null) {
                    return result;
                }
            }
        }
        if (tmp == null) {
            DestinationGraph preceding = graph.parent;
            if (preceding == null) {
                return null;
            }
            // Stops when the parent is the graph this call was entered from, as after a sibling
            // descent; climbing back would revisit it.
            if (preceding.equals(origin)) {
                return null;
            }
            // Climbs one level with this graph as origin, so a sibling search in the parent skips
            // it. Example: findById(5) on graph G with parent P and 5 absent from G checks P's
            // children next, then P's parent, until a match or a graph with no parent.
            return graph.parent.resolver.findInScope(id, graph, anchor, checkSiblings);
        }
        return tmp;
    }

    /**
     * Example: with initial null, children matching m1 and m2 where m2 is greater, and recursive
     * false, the result is m2; when all three candidates are null the result is null.
     */
    public final DestinationMatch collectMatches(DestinationMatch initial, Options opts, boolean recursive, Destination exclude) {
        ArrayList results = new ArrayList();
        DestinationGraph current = this.root;
        Iterator it = current.iterator();
        while (it.hasNext()) {
            GraphIterator seq = (GraphIterator) it;
            Destination candidate = (Destination) seq.next();
            DestinationMatch match =
                ObjectsEquality.areEqual(candidate, exclude) ?
                null : candidate.match(opts);
            if (match != null) {
                results.add(match);
            }
        }
        DestinationMatch resolved = (DestinationMatch) CollectionsUtils.maxOrNull(results);
        DestinationGraph parent = current.parent;
        return (DestinationMatch) CollectionsUtils.maxOrNull(ArrayUtils.filterNotNull(new DestinationMatch[]{
            initial,
            resolved,
            (parent != null && recursive && !parent.equals(exclude))
                ? parent.matchExcluding(opts, current) : null
        }));
    }
}
