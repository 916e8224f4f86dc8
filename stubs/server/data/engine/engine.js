// The script engine's start (stand-in): fetches the game's entry script, main.js, from the
// server that sent this script and runs it.
(function () {
    var game = SAL_getGameInfo();
    SAL_request("{base}/engine/game/" + game.gindex + "/main.js", "GET", "", function (status, buffer) {
        if (status != 200) {
            SAL_log("main.js of game " + game.gindex + " not found");
            return;
        }
        var bytes = new Uint8Array(buffer);
        var text = "";
        for (var i = 0; i < bytes.length; i++) {
            text += String.fromCharCode(bytes[i]);
        }
        (0, eval)(decodeURIComponent(escape(text)));
    });
})();
