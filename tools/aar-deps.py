#!/usr/bin/env python3
"""Flatten an Android (AAR + JAR) dependency graph for plain Maven.

Why: Maven cannot resolve AndroidX/Material graphs by itself:
  * some POMs (material) declare AAR dependencies without <type>aar</type>,
    so Maven looks for a .jar that does not exist;
  * androidx POMs pin siblings with ranges like [1.6.1] that clash under
    Maven's nearest-wins rule ("Could not resolve version conflict");
  * nearest-wins would pick old versions where Gradle picks the highest.
This script resolves the graph the Gradle way (highest version wins), fetches
the POMs it needs through Maven itself (batched `mvn dependency:resolve` of
pom-typed deps), and prints a flat <dependency> list, each entry with the
right <type> and an exclusion of everything, so Maven resolves nothing on its
own.  It also writes the AAR order (dependents before their dependencies) that
aapt's -S arguments should follow.

usage: aar-deps.py [--force g:a:v]... [--order-out FILE] g:a:v [g:a:v ...]
"""
import os, re, subprocess, sys, tempfile
import xml.etree.ElementTree as ET

M2 = os.path.expanduser("~/.m2/repository")
NS = "{http://maven.apache.org/POM/4.0.0}"


def pom_path(g, a, v):
    return os.path.join(M2, g.replace(".", "/"), a, v, f"{a}-{v}.pom")


def fetch_poms(coords):
    """Download the given POMs (g, a, v) with one Maven run."""
    coords = [c for c in coords if not os.path.exists(pom_path(*c))]
    if not coords:
        return
    deps = "".join(
        f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
        f"<type>pom</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>"
        f"</exclusion></exclusions></dependency>" for g, a, v in coords)
    with tempfile.TemporaryDirectory() as d:
        with open(os.path.join(d, "pom.xml"), "w") as f:
            f.write('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
                    '<groupId>tmp</groupId><artifactId>pomfetch</artifactId><version>1</version>'
                    f'<dependencies>{deps}</dependencies></project>')
        r = subprocess.run(["mvn", "-q", "-B", "-f", os.path.join(d, "pom.xml"), "dependency:resolve"],
                           capture_output=True, text=True)
        if r.returncode != 0 and len(coords) > 1:
            for c in coords:  # find the culprit one by one
                fetch_poms([c])
        elif r.returncode != 0:
            sys.stderr.write(f"warning: could not fetch POM {':'.join(coords[0])}\n")


def text(el, tag):
    x = el.find(NS + tag)
    return x.text.strip() if x is not None and x.text else None


class Pom:
    def __init__(self, g, a, v):
        self.g, self.a, self.v = g, a, v
        raw = open(pom_path(g, a, v), encoding="utf-8").read()
        gradle = "published-with-gradle-metadata" in raw  # its dependencyManagement = Gradle constraints
        root = ET.fromstring(raw.encode("utf-8"))
        self.packaging = text(root, "packaging") or "jar"
        self.props = {"project.version": v, "pom.version": v, "version": v,
                      "project.groupId": g, "pom.groupId": g, "project.artifactId": a}
        self.managed = {}
        par = root.find(NS + "parent")
        if par is not None:
            pg, pa, pv = text(par, "groupId"), text(par, "artifactId"), text(par, "version")
            fetch_poms([(pg, pa, pv)])
            parent = Pom(pg, pa, pv)
            self.props = {**parent.props, **self.props, "project.parent.version": pv}
            self.managed.update(parent.managed)
        props = root.find(NS + "properties")
        if props is not None:
            for p in props:
                self.props[p.tag.replace(NS, "")] = (p.text or "").strip()
        self.constraints = []  # Gradle-published POMs carry version-alignment constraints here
        for d in root.findall(f"{NS}dependencyManagement/{NS}dependencies/{NS}dependency"):
            if text(d, "version") and text(d, "scope") != "import":
                if gradle:
                    self.constraints.append((self.sub(text(d, "groupId")), self.sub(text(d, "artifactId")),
                                             plain_version(self.sub(text(d, "version")))))
                self.managed[(self.sub(text(d, "groupId")), self.sub(text(d, "artifactId")))] = self.sub(text(d, "version"))
        self.deps = []
        for d in root.findall(f"{NS}dependencies/{NS}dependency"):
            scope = text(d, "scope") or "compile"
            if scope not in ("compile", "runtime") or (text(d, "optional") or "false") == "true":
                continue
            dg, da = self.sub(text(d, "groupId")), self.sub(text(d, "artifactId"))
            dv = self.sub(text(d, "version")) if text(d, "version") else self.managed.get((dg, da))
            if dv == "unspecified":  # a broken POM (google-material-typeface 4.0.0.1-kotlin); iconics-core has the API
                continue
            if dg == "com.android.support":  # pre-AndroidX support libraries (annotations only here): AndroidX stands in
                continue
            if dv is None:
                sys.stderr.write(f"warning: no version for {dg}:{da} in {g}:{a}:{v}\n")
                continue
            self.deps.append((dg, da, plain_version(dv)))

    def sub(self, s):
        for _ in range(5):
            s = re.sub(r"\$\{([^}]+)\}", lambda m: self.props.get(m.group(1), m.group(0)), s)
        return s


def plain_version(v):
    """'[1.6.1]' or '[1.6.1,1.6.1]' or '[1.0,2.0)' -> lower bound; plain versions unchanged."""
    v = v.strip()
    if v[:1] in "[(":
        lo = v[1:-1].split(",")[0].strip()
        return lo or v[1:-1].split(",")[1].strip()
    return v


def vmax(vs):
    def k(v):
        out = []
        for p in re.split(r"[.\-]", v):
            m = re.match(r"^(\d+)$", p)
            if m:
                out.append((3, int(p)))
            else:
                mm = re.match(r"([a-zA-Z]+)(\d*)", p)
                q = mm.group(1).lower() if mm else p
                n = int(mm.group(2) or 0) if mm else 0
                out.append(({"alpha": 0, "beta": 1, "rc": 2}.get(q, 0), n))
        out.append((2, 0))
        return out
    return max(vs, key=k)


def main(argv):
    force, roots, order_out = {}, [], None
    it = iter(argv)
    for x in it:
        if x == "--force":
            g, a, v = next(it).split(":"); force[(g, a)] = v
        elif x == "--order-out":
            order_out = next(it)
        else:
            g, a, v = x.split(":"); roots.append((g, a, v))
    poms = {}

    def get(g, a, v):
        if (g, a, v) not in poms:
            poms[(g, a, v)] = Pom(g, a, v)
        return poms[(g, a, v)]

    selected = {}
    for _ in range(50):
        requested, seen, constrained = {}, set(), {}
        for g, a, v in roots:
            requested.setdefault((g, a), set()).add(v)
        # walk using the current selection; fetch missing POMs level by level
        level = [(g, a) for g, a, _ in roots]
        while level:
            need = []
            for ga in level:
                v = force.get(ga) or selected.get(ga) or vmax(requested[ga])
                need.append((*ga, v))
            fetch_poms(need)
            nxt = []
            for g, a, v in need:
                if (g, a) in seen:
                    continue
                seen.add((g, a))
                if not os.path.exists(pom_path(g, a, v)):
                    continue
                for dg, da, dv in get(g, a, v).constraints:
                    constrained.setdefault((dg, da), set()).add(dv)
                for dg, da, dv in get(g, a, v).deps:
                    requested.setdefault((dg, da), set()).add(dv)
                    if (dg, da) not in seen:
                        nxt.append((dg, da))
            level = list(dict.fromkeys(nxt))
        new = {ga: force.get(ga) or vmax(vs | constrained.get(ga, set()))
               for ga, vs in requested.items() if ga in seen}
        if new == selected:
            break
        selected = new

    missing = [f"{g}:{a}:{v}" for (g, a), v in selected.items() if not os.path.exists(pom_path(g, a, v))]
    if missing:
        sys.exit("error: the registry has no POM for: " + " ".join(sorted(missing)))

    # topological order, dependents first (for aapt -S priority)
    order, done = [], set()

    def visit(ga):
        if ga in done:
            return
        done.add(ga)
        for dg, da, _ in get(*ga, selected[ga]).deps:
            if (dg, da) in selected:
                visit((dg, da))
        order.append(ga)
    for g, a, _ in roots:
        visit((g, a))
    order.reverse()

    out = []
    for ga in sorted(selected):
        p = get(*ga, selected[ga])
        if p.packaging == "pom":
            continue
        typ = "aar" if p.packaging == "aar" else "jar"
        out.append(f"    <dependency><groupId>{ga[0]}</groupId><artifactId>{ga[1]}</artifactId>"
                   f"<version>{selected[ga]}</version>" + (f"<type>aar</type>" if typ == "aar" else "") +
                   "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>")
    print("    <!-- generated by tools/aar-deps.py; roots: " + " ".join(":".join(r) for r in roots) +
          "; forced: " + " ".join(f"{g}:{a}:{v}" for (g, a), v in force.items()) + " -->")
    print("\n".join(out))
    if order_out:
        with open(order_out, "w") as f:
            for ga in order:
                if get(*ga, selected[ga]).packaging == "aar":
                    f.write(f"{ga[0]}:{ga[1]}:{selected[ga]}\n")


if __name__ == "__main__":
    main(sys.argv[1:])
