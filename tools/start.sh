#!/usr/bin/env bash
# Starts the app under Robolectric, writes target/screen.png and prints the screen's texts.
#   bash tools/start.sh [screen] [key=value,...]
# screen: a fragment class to open in MainActivity (as the app's own intents do), or an activity
# of the manifest. Native graphics (real pixels) load on x86_64 only; elsewhere the PNG is blank
# but the texts are printed all the same.
set -euo pipefail
cd "$(dirname "$0")/.."
mode=LEGACY
[ "$(uname -m)" = x86_64 ] && mode=NATIVE
mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false \
    -Drobolectric.graphicsMode=$mode -Dscreen="${1:-}" -Dparams="${2:-}" 2>&1 \
  | grep -E '^(SCREEN|TEXT) |^\[ERROR\]' || true
