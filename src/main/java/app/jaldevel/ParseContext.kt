package app.jaldevel

// What the header parser reads from: the starter that holds the receiving session
internal class ParseContext(val starter: ShareStarter)
