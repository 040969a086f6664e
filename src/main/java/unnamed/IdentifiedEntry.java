/*
 * Base holder tying an id to a type value and a set of tags, all set once at construction.
 */
package unnamed;

import java.util.Set;
import java.util.UUID;

public abstract class IdentifiedEntry {
	public final UUID id;
	public final n43 type;
	
	public final Set tags;
	
	public IdentifiedEntry(UUID id, n43 type, Set tags) {
		this.id = id;
		this.type = type;
		this.tags = tags;
	}
}
