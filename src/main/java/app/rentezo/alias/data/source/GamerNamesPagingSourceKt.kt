package app.rentezo.alias.data.source
