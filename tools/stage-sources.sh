#!/bin/bash
# Stages the sources that are in the build: every .java and .kt file under src/main/java, less
# the ones README.md lists as left out (the list between the "left-out" markers; an entry that
# ends in / leaves out a whole folder). Kotlin and javac compile the staged tree (symbolic links
# to the real files), so the README's list is the build's list.
# usage: stage-sources.sh BASEDIR README STAGEDIR
set -euo pipefail
BASE=$1
README=$2
DST=$3
SRC=$BASE/src/main/java
mapfile -t left_out < <(sed -n '/<!-- left-out -->/,/<!-- \/left-out -->/s/^- `src\/main\/java\/\([^`]*\)`.*/\1/p' "$README")
declare -A file_out=()
dir_out=()
for x in "${left_out[@]}"; do
  if [[ "$x" == */ ]]; then dir_out+=("$x"); else file_out[$x]=1; fi
done
rm -rf "$DST"; mkdir -p "$DST"
n=0; m=0
while IFS= read -r f; do
  skip=${file_out[$f]:-}
  for x in "${dir_out[@]}"; do [[ "$f" == "$x"* ]] && skip=1; done
  if [ -n "$skip" ]; then m=$((m + 1)); continue; fi
  mkdir -p "$DST/$(dirname "$f")"
  ln -s "$SRC/$f" "$DST/$f"
  n=$((n + 1))
done < <(cd "$SRC" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort)
echo "stage-sources: $n files in the build, $m left out (README.md)"
