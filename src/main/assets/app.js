// The logic of all the app's pages. Each page names only the bridge it drives (App, App2 or
// App3); score, sounds and purchases are on App for every mode.
var HINT_COST = 50;
var SOLVE_SCORE = 10;
var PERSIAN_DIGITS = '۰۱۲۳۴۵۶۷۸۹';

function $(id) {
    return document.getElementById(id);
}

// Writes the digits of a number or text in Persian
function fa(text) {
    return String(text).replace(/[0-9]/g, function (d) { return PERSIAN_DIGITS[d]; });
}

// Reads Persian digits typed by the player as ASCII ones
function ascii(text) {
    return text.replace(/[۰-۹]/g, function (d) { return PERSIAN_DIGITS.indexOf(d); }).trim();
}

function click() {
    App.playClickSound();
}

// -------------------------------
// Menu (index.htm)
// -------------------------------
function openMode(app) {
    click();
    app.openGameScreen();
}

function toggleSound() {
    if (App.isMute()) App.unmute(); else App.mute();
    click();
    showSound();
}

function showSound() {
    $('sound').textContent = App.isMute() ? 'صدا: خاموش' : 'صدا: روشن';
}

// -------------------------------
// Game screen of one mode
// -------------------------------
var app, level, code;

var GAME_SCREEN =
    '<div id="help" class="box" hidden><p>در هر مرحله رمزی را پیدا کنید که رقم‌هایش با هم فرق دارند.' +
    ' هر سرنخ یک حدس است و می‌گوید چند رقم آن درست و در جای درست است و چند رقم آن درست ولی در جای نادرست.' +
    ' رمز را بنویسید و «بررسی» را بزنید.</p><button onclick="closeHelp()">فهمیدم</button></div>' +
    '<div class="bar"><b id="title"></b><span id="score"></span></div>' +
    '<ol id="clues"></ol>' +
    '<div class="bar"><button onclick="changeFont(2)">متن بزرگ‌تر</button>' +
    '<button onclick="changeFont(-2)">متن کوچک‌تر</button></div>' +
    '<input id="answer" type="tel" dir="ltr" placeholder="رمز" oninput="saveAnswer()">' +
    '<div class="bar"><button onclick="check()">بررسی</button>' +
    '<button onclick="hint()">راهنما (' + fa(HINT_COST) + ' امتیاز)</button>' +
    '<button onclick="openLevels()">مرحله‌ها</button></div>' +
    '<p id="message"></p>' +
    '<button id="next" class="open" onclick="nextLevel()" hidden>مرحلهٔ بعد</button>' +
    '<div id="plans" class="box" hidden><p>امتیاز بخرید:</p>' +
    '<button onclick="buy(1)">' + fa('+1000') + '</button><button onclick="buy(2)">' + fa('+120') + '</button>' +
    '<button onclick="buy(3)">' + fa('+300') + '</button></div>';

function initGame(bridge) {
    app = bridge;
    document.body.innerHTML = GAME_SCREEN;
    updateScore(App.getScore());
    setFont(app.getFontSize());
    $('help').hidden = !app.isFirstLaunch();
    showLevel(app.getCurrentLevel());
}

// Shows a level: every line of its text but the last is a clue "GUESS A B", the last is the code
function showLevel(n) {
    level = n;
    var lines = app.getLevel(n).split('\n');
    code = lines.pop();
    $('title').textContent = 'مرحلهٔ ' + fa(n);
    $('clues').innerHTML = '';
    lines.forEach(function (line) {
        var clue = line.split(' ');
        var item = document.createElement('li');
        item.textContent = fa(clue[0]) + ': ' + fa(clue[1]) + ' رقم درست و در جای درست، ' +
            fa(clue[2]) + ' رقم درست ولی در جای نادرست';
        $('clues').appendChild(item);
    });
    $('answer').value = app.getUserAnswer(n);
    $('next').hidden = true;
    $('plans').hidden = true;
    say('');
}

function say(text) {
    $('message').textContent = text;
}

function closeHelp() {
    click();
    $('help').hidden = true;
}

function setFont(size) {
    $('clues').style.fontSize = size + 'px';
}

function changeFont(step) {
    click();
    var size = Math.min(40, Math.max(12, app.getFontSize() + step));
    app.saveFontSize(size);
    setFont(size);
}

function saveAnswer() {
    app.saveUserAnswer(level, $('answer').value);
}

function check() {
    click();
    var answer = ascii($('answer').value);
    if (answer === '') {
        say('اول رمز را بنویسید.');
    } else if (answer !== code) {
        say('این رمز درست نیست.');
    } else {
        App.playPopSound();
        if (level > app.getLastSolvedLevel()) {
            app.saveLastSolvedLevel(level);
            var score = App.getScore() + SOLVE_SCORE;
            App.saveScore(score);
            updateScore(score);
        }
        if (level < app.getMaxLevel()) {
            say('آفرین! رمز را شکستید.');
            $('next').hidden = false;
        } else {
            say('آفرین! همهٔ مرحله‌ها را حل کردید.');
        }
    }
}

function nextLevel() {
    click();
    app.saveCurrentLevel(level + 1);
    showLevel(level + 1);
}

function hint() {
    click();
    var score = App.getScore();
    if (score >= HINT_COST) {
        App.saveScore(score - HINT_COST);
        updateScore(score - HINT_COST);
        $('answer').value = code;
        saveAnswer();
    } else {
        say('امتیاز شما برای راهنما کافی نیست.');
        $('plans').hidden = false;
    }
}

function buy(item) {
    click();
    App.buyItem(item);
}

// Main calls this after a purchase
function updateScore(score) {
    $('score').textContent = 'امتیاز: ' + fa(score);
}

function openLevels() {
    click();
    app.openLevelsScreen();
}

// -------------------------------
// Levels screen of one mode
// -------------------------------
function initLevels(bridge) {
    var solved = bridge.getLastSolvedLevel();
    var max = bridge.getMaxLevel();
    for (var n = 1; n <= max; n++) {
        var button = document.createElement('button');
        button.textContent = fa(n);
        button.className = n <= solved ? 'solved' : n === solved + 1 ? 'open' : 'locked';
        button.disabled = n > solved + 1;
        button.onclick = playLevel.bind(null, bridge, n);
        $('levels').appendChild(button);
    }
}

function playLevel(bridge, n) {
    click();
    bridge.saveCurrentLevel(n);
    bridge.openGameScreen();
}
