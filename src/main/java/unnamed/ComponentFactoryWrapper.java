/*
 * Adapts a name and a NamedComponents.Extractor into a Firebase ComponentFactory: whenever a
 * container asks this factory for an instance, the stored pair and that container are handed to
 * NamedComponents.create.
 */
package unnamed;

final class ComponentFactoryWrapper implements com.google.firebase.components.ComponentFactory {

  private final String name;
  private final NamedComponents.Extractor extractor;

  private ComponentFactoryWrapper(String name, NamedComponents.Extractor extractor) {
    this.name = name;
    this.extractor = extractor;
  }

  public static com.google.firebase.components.ComponentFactory create(String name, NamedComponents.Extractor extractor) {
    return new ComponentFactoryWrapper(name, extractor);
  }

  @Override
  public Object create(com.google.firebase.components.ComponentContainer container) {
    return NamedComponents.create(name, extractor, container);
  }
}
