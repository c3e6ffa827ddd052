package unnamed;

/** Stand-in: the serialization plugin's marker on generated serializers; it carries no behaviour. */
public @interface SynthesizedDeclaration {
}
